/*
 * Full-screen canvas shown after a failed level, with play-again and back buttons over a
 * background. It also shows the stored submitted score, this run's time and the best time kept per
 * mode. showNotify computes the run time, reads the stored best without changing it, loads images
 * and buttons and starts a refresh thread. hideNotify clears these and stops the thread, ignoring
 * any exception. Button ids route to a new game or, through the ads handler, to the option canvas,
 * and each thread tick repaints and keeps the backlight lit.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.tools.FileHandler;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * LevelFailed Class Contains Screen Available after Failed.
 */
public class LevelFailed extends Canvas implements  IButtonInterface,
        IMmitThreadInterface {

    private ButtonClass mButtonBack;
    private ButtonClass mButtonPlayAgain;
    private Image mBgImage;
    /**
     * Ids passed to each ButtonClass and matched in ButtonClickNotification.
     */
    private final int BUTTON_BACK = 1;
    private final int BUTTON_PLAYAGAIN = 2;
    private int mScreenWidth;
    private MMITThread mThread;
    private MainMIDlet mMIDlet;
    private int localScore;
    private int mExactTime;

    public LevelFailed(MainMIDlet aMidlet) {
        super();
        this.setFullScreenMode(true);
        mMIDlet = aMidlet;
        // The back key hands the option canvas to the ads handler, the same route as the back
        // button.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMIDlet.mOptionCanvas);
            }
        });

    }

    protected void showNotify() {
        super.showNotify();
        mScreenWidth = MMITMainMidlet.GetScreenWidth();
        // Classic mode shows the total time; other modes show the limit minus it, so a limit of 60
        // with a total of 45 gives 15.
        if("classic".equals(OptionCanvas.option)){
        	 mExactTime = MainMIDlet.mTotalTime;
        	
        }
        else{
        	mExactTime = MainCanvas.mTimeLimit - MainMIDlet.mTotalTime;
  	
        }
        // Only reads the per-mode best, so a failed run leaves it unchanged; a missing value reads
        // as "0".
        localScore =
            Integer.parseInt(FileHandler.ReadData("locals"+OptionCanvas.option, "0"));
        mBgImage = MMITMainMidlet.loadImage("gameImage/failedbg.jpg");
        // Reuses the level-complete button images, placing play-again at 167,101 and back at
        // 151,135.
        mButtonPlayAgain =
            new ButtonClass("complete/2.png", "complete/2s.png", 167, 101,
                            BUTTON_PLAYAGAIN, this);
        mButtonBack =
            new ButtonClass("complete/3.png", "complete/3s.png", 151, 135,
                            BUTTON_BACK, this);

        // Start refresh thread
        mThread = new MMITThread(this, 1);
        mThread.StartThread(200);
    }

    protected void hideNotify() {
        super.hideNotify();
        // Any exception ends the cleanup at the step that threw, and it is not passed on to the
        // caller.
        try {
            mButtonBack.ClearButton();
            mBgImage = null;
            mThread.StopThread();
            mButtonPlayAgain.ClearButton();
            // Asks for a collection once the background image reference has been dropped.
            System.gc();
        } catch (Exception e) {

        }
    }

    protected void paint(Graphics g) {
        g.drawImage(mBgImage, 0, 0, 0);
        mButtonPlayAgain.DrawButtons(g);
        mButtonBack.DrawButtons(g);
        g.getColor();
        g.setColor(0xFFFFFF);
        Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL);
        g.setFont(newFont);
        // A null or "0" stored score draws placeholder text; otherwise the submitted name, country
        // and formatted score are drawn, with the flag in either case when one is loaded.
        if ("0".equals(SubmitScore.mScore) || SubmitScore.mScore==null) {
            g.drawString("Not Found", 85, 220, 0);
            g.drawString("Not Found", 85, 233, 0);
            g.drawString("00:00:00", 85, 245, 0);
            if (SubmitScore.mFlagImage != null)
                g.drawImage(SubmitScore.mFlagImage, 140, 195, 0);
        } else {
            g.drawString("" + mMIDlet.mSubmitScore.mName, 85, 220, 0);
            g.drawString("" + mMIDlet.mSubmitScore.mCountry, 85, 233, 0);
            g.drawString(MainCanvas.Convert_Time(Integer
                                                         .parseInt(SubmitScore.mScore)),
                         85, 245, 0);
            if (SubmitScore.mFlagImage != null)
                g.drawImage(SubmitScore.mFlagImage, 140, 195, 0);

        }
        // The last two rows are this run's time and the stored best, both formatted by
        // Convert_Time.
        g.drawString(MainCanvas.Convert_Time(mExactTime), 85, 276,
                     0);
        g.drawString(MainCanvas.Convert_Time(localScore), 85, 290,
                     0);
        // The banner callback repaints this canvas whenever the ad changes.
        BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false,
                                                   new IBannerChangeCallback() {

                                                       public void BannerChangedNotification(boolean aInProgress) {

                                                           LevelFailed.this.repaint();

                                                       }
                                                   }, 100, 15, this);
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        mButtonPlayAgain.IsButtonPointerPressed(x, y);
        mButtonBack.IsButtonPointerPressed(x, y);
        // Buttons see the tap first; a banner hit repaints and returns early, and any other tap is
        // logged and repainted.
        if (BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false)) {
            repaint();
            return;
        }
        System.out.println(" preessed ");
        repaint();
    }

    public void ButtonClickNotification(int i) {
        switch (i) {
        case BUTTON_BACK:
            BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMIDlet.mOptionCanvas);

            break;
        // BUTTON_PLAYAGAIN falls through to default, which only breaks; every id then repaints.
        case BUTTON_PLAYAGAIN:
            mMIDlet.StartMainCanvas();

        default:
            break;
        }
        repaint();
    }

    public void MMITThreadNotificationCallback(int aNumber) {
        repaint();
        // Each tick sets light 0 to level 100, keeping the backlight lit while this screen runs.
        DeviceControl.setLights(0, 100);
    }

}
