/*
 * Stand-in for the ad SDK's promo strip: it shows nothing, takes no press and opens no browser.
 */
package com.selbelor.utilities.advertisement_v3;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ShortPromo {

    /** The promo's open browser screen; none is ever open. */
    public static Object mUcBrowser = null;

    public static boolean pointerPressed(int aX, int aY) {
        return false;
    }

    public static void paint(int aX, int aY, int aWidth, int aHeight, Graphics g, Canvas aCanvas) {
    }
}
