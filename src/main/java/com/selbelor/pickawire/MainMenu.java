/*
 * Shows the main menu: a background and seven image buttons, loaded each time the canvas is shown
 * and released when it is hidden. Taps go first to the short promo when IsFullFile is false, then
 * to the ad banner, then to the buttons. ButtonClickNotification maps the button ids to screens or
 * browser launches. The isShowAds flag, set before the about or help screen opens, makes the next
 * showNotify start a full-screen ad once.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.advertisement_v3.ShortPromo;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends Canvas implements IButtonInterface {

    private final int BUTTON_ID_PLAY = 1;    //For button ID
    private final int BUTTON_ID_STORE = 2;
    private final int BUTTON_ID_SCORE = 3;
    private final int BUTTON_ID_ABOUT = 4;
    private final int BUTTON_ID_HELP = 5;
    private final int BUTTON_ID_LIKE = 6;
    private final int BUTTON_ID_EXIT = 7;
    /**
     * Set when about or help opens, so that returning to the menu triggers one full-screen ad.
     */
    private boolean isShowAds = false;
    private ButtonClass[] mMenuButton = new ButtonClass[7];
    private Image mBackground = null;
    private MainMIDlet mMidlet;
    public static int mLevel = 0;

    protected MainMenu(MainMIDlet aMidlet) {
        setFullScreenMode(true);
        mMidlet = aMidlet;
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                mMidlet.close();
            }
        });
    }

    /**
     * x, y and buttonId run parallel to mMenuButton and must each hold seven entries. Button i
     * uses menu/(i+1).png and menu/(i+1)s.png, so index 0 is PLAY at (137, 64) and index 6 is EXIT
     * at (200, 280).
     */
    public void LoadButton() {
        int[] x = {137, 141, 146, 151, 155, 5, 200};
        int[] y = {64, 99, 133, 171, 209, 280, 280};
        int[] buttonId = {BUTTON_ID_PLAY, BUTTON_ID_STORE, BUTTON_ID_SCORE, BUTTON_ID_ABOUT, BUTTON_ID_HELP, BUTTON_ID_LIKE, BUTTON_ID_EXIT};
        for (int i = 0; i < mMenuButton.length; i++) {
            mMenuButton[i] = new ButtonClass("menu/" + (i + 1) + ".png", "menu/" + (i + 1) + "s.png", 0, 0, buttonId[i], this);
            mMenuButton[i].SetCordinates(x[i], y[i]);
        }
    }

    /**
     * The buttons are rebuilt on each show because hideNotify clears them.
     */
    protected void showNotify() {
        super.showNotify();
        if (isShowAds) {
            BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(this);
            // Cleared right away so the ad starts only on the first return.
            isShowAds = false;
        }
        mBackground = MMITMainMidlet.loadImage("menu/menu.jpg");
        LoadButton();
    }

    /**
     * Frees the images while another screen is current; System.gc asks the VM to reclaim them.
     */
    protected void hideNotify() {
        super.hideNotify();
        mBackground = null;
        for (int i = 0; i < mMenuButton.length; i++) {
            mMenuButton[i].ClearButton();
        }
        System.gc();
    }

    /**
     * A tap the promo handles is consumed with a repaint. While ShortPromo.mUcBrowser is set,
     * every tap is dropped.
     */
    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        if (BannerStarterImpl.IsFullFile() == false) {
            if (ShortPromo.pointerPressed(x, y) == true) {
                repaint();
                return;
            }
            if (ShortPromo.mUcBrowser != null) {
                return;
            }
        }
        // The banner sees the tap first but does not stop it from reaching the buttons.
        BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false);
        for (int j = 0; j < mMenuButton.length; j++) {
            // the exit button is only active without a hardware back key
            if (j == mMenuButton.length - 1) {
                if (MMITMainMidlet.IsHardwareBackKeySupported() == false) {
                    mMenuButton[j].IsButtonPointerPressed(x, y);
                }
            } else {
                mMenuButton[j].IsButtonPointerPressed(x, y);
            }
            repaint();
        }

    }

    /**
     * The draw order puts the buttons over the background, the banner over the buttons and the
     * promo last, on top. The exit button is hidden when a hardware back key exists, matching the
     * tap rule.
     */
    public void paint(Graphics g) {
        g.drawImage(mBackground, 0, 0, 0);
        for (int i = 0; i < mMenuButton.length; i++) {
            if (i == mMenuButton.length - 1) {
                if (MMITMainMidlet.IsHardwareBackKeySupported() == false) {
                    mMenuButton[i].DrawButtons(g);
                }
            } else {
                mMenuButton[i].DrawButtons(g);
            }
        }
        BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false, new IBannerChangeCallback() {

            public void BannerChangedNotification(boolean mShowingAds) {
                repaint();
            }
        }, 100, 15, this);
        if (BannerStarterImpl.IsFullFile() == false) {
            ShortPromo.paint(10, 80, 50, 50, g, this);
        }
    }

    /**
     * Play opens a fresh option screen, and score shows the screen built at start-up with
     * IsShowScore set. Store and like open a page in the browser, and exit closes through the
     * MIDlet.
     */
    public void ButtonClickNotification(int aButtonId) {
        switch (aButtonId) {
            case BUTTON_ID_PLAY:
                mMidlet.StartOptionCanvas();
                break;
            case BUTTON_ID_STORE:
                MMITMainMidlet.LaunchBrowser("http://www.apps-store.example/moreapps/j2me/moreapps.aspx?client=100");
                break;
            case BUTTON_ID_SCORE:
                MainMIDlet.IsShowScore = true;
                mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
                break;
            case BUTTON_ID_ABOUT:
                isShowAds = true;
                AboutCanvas about = new AboutCanvas("gameImage/about.png", this);
                about.setBackgroundColor(0xB69768);
                MainMIDlet.mMaintMidletS.mDisplay.setCurrent(about);
                break;
            case BUTTON_ID_HELP:
                isShowAds = true;
                AboutProductCanvas canvas = new AboutProductCanvas("gameImage/help.jpg", "gameButton/3.png", "gameButton/3.png", this);
                canvas.SetXYPositionOfButton(200, 280);
                MainMIDlet.mMaintMidletS.mDisplay.setCurrent(canvas);
                break;
            case BUTTON_ID_LIKE:
                MMITMainMidlet.LaunchBrowser("https://www.facebook.com/pages/Sample-Studio/100000000000000");
                break;
            case BUTTON_ID_EXIT:
                mMidlet.close();
                break;
        }
    }
}
