/*
 * Stand-in for the Nokia UI API's device control: this device has no backlight to set.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void setLights(int aLight, int aLevel) {
    }
}
