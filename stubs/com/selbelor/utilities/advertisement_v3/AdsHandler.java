/*
 * Stand-in for the ad SDK's ad handler: no ads are shown, so every screen change happens at once,
 * no banner is drawn and no ad can be hit.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class AdsHandler {

    /**
     * Shows aNext with no ad before it, once the screen change in progress is done: a screen that
     * asks for itself while it is being shown (MainMenu back from About) stays as it is.
     */
    public void StartFullScreenAdsSkipIfFull(final Displayable aNext) {
        final Display display = MMITMainMidlet.GetDisplay();
        display.callSerially(new Runnable() {
            public void run() {
                if (display.getCurrent() != aNext) {
                    display.setCurrent(aNext);
                }
            }
        });
    }

    /** Draws no banner. */
    public void DrawGraphics(Graphics g, boolean aTop, boolean aBottom, IBannerChangeCallback aCallback, int aX, int aY, Canvas aCanvas) {
    }

    /** No banner, so no press hits one. */
    public boolean IsAdsClicked(int aX, int aY, boolean aTop, boolean aBottom) {
        return false;
    }
}
