/*
 * Stand-in for the ad SDK's full-screen ad starter (no ads are shown): the next screen is shown
 * at once, and with none the MIDlet ends, as after the exit ad. This build is not the paid full
 * one.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Displayable;

public class BannerStarterImpl {

    /** The screen shown after the last full-screen ad. */
    public static Displayable vservDisplayable;
    public static AdsHandler mAdsHandler = new AdsHandler();

    public static void LaunchFullScreenAds(Displayable aNext) {
        vservDisplayable = aNext;
        if (aNext == null) {
            MMITMainMidlet.GetMidlet().notifyDestroyed();
        } else {
            MMITMainMidlet.GetDisplay().setCurrent(aNext);
        }
    }

    /** Unpaid: the ad-free full build is never reported. */
    public static boolean IsFullFile() {
        return false;
    }
}
