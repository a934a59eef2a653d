/*
 * Stand-in for the Nokia UI API's DirectGraphics: an ARGB colour is set on the plain Graphics,
 * which has no alpha, as its RGB part.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectGraphics {

    private Graphics mGraphics;

    DirectGraphics(Graphics g) {
        mGraphics = g;
    }

    public void setARGBColor(int aArgb) {
        mGraphics.setColor(aArgb & 0xFFFFFF);
    }
}
