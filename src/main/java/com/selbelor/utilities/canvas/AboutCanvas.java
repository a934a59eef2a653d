/*
 * Shows one image centred on a filled background in full-screen mode. Tapping anywhere or choosing
 * Back returns the display to the screen the page was opened from, and both routes go through
 * Exit.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen page with one image centred on a plain colour; a tap or Back returns to the
 * screen it came from.
 */
public class AboutCanvas extends Canvas implements IExitNotifierInterface {

    private Image mImage;
    private Displayable mBack;
    /**
     * Stays 0 (black) until setBackgroundColor is called; paint reads it on every repaint.
     */
    private int mBackgroundColor;

    public AboutCanvas(String aImage, Displayable aBack) {
        setFullScreenMode(true);
        mImage = MMITMainMidlet.loadImage(aImage);
        mBack = aBack;
        // The canvas is its own exit notifier, so the Back command's listener calls Exit below.
        MMITMainMidlet.SetBackCommand(this, this);
    }

    public void setBackgroundColor(int aRgb) {
        mBackgroundColor = aRgb;
    }

    protected void paint(Graphics g) {
        g.setColor(mBackgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        // With the centre anchor the image's middle lands at the canvas centre, for example (120,
        // 160) on a 240x320 screen.
        g.drawImage(mImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    protected void pointerPressed(int aX, int aY) {
        Exit();
    }

    public void Exit() {
        MMITMainMidlet.GetDisplay().setCurrent(mBack);
    }
}
