/*
 * Full-screen canvas shown after a level is finished, with submit, replay and back image buttons.
 * It also shows the stored submitted score, this run's time and the best time kept per mode.
 * showNotify loads images and buttons, computes the run time, updates the stored best and starts a
 * refresh thread. hideNotify stops the thread and drops the images, so these resources exist only
 * while the screen is shown. Taps go to the buttons and the banner, and button ids route to score
 * submission, a new game or the option canvas via the ads handler.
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
 * LevelComplete class Shows the Screen After Level Complete.
 */
public class LevelComplete extends Canvas implements  IButtonInterface,
    IMmitThreadInterface {

    // Declaring standard variable...
    private final int THREAD = 1;
    /**
     * Button ids equal the image number i + 1 used in showNotify: 1 is submit, 2 replay and 3
     * back.
     */
    private final int SUBMIT = 1;
    private final int REPLAY = 2;
    private final int BACK = 3;
    private Image mBgImage;
    private ButtonClass[] mGameButton = new ButtonClass[3];
    private int localScore;
    private MMITThread mThread;
    private int mExactTime;
    private MainMIDlet mMainMIDlet;

    public LevelComplete(MainMIDlet mainMIDlet) {
        super();
        mMainMIDlet = mainMIDlet;
        this.setFullScreenMode(true);
        // The back key hands the option canvas to the ads handler, the same route as the back
        // button.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMainMIDlet.mOptionCanvas);
            }
        });

    }

    protected void showNotify() {
        super.showNotify();
        mBgImage = MMITMainMidlet.loadImage("complete/completebg.jpg");

        // Buttons are rebuilt on every show because hideNotify clears them; all start at 0,0 and
        // are placed just below.
        for (int i = 0; i < mGameButton.length; i++) {
            mGameButton[i] =
                new ButtonClass("complete/" + String.valueOf(i + 1) + ".png",
                                "complete/" + String.valueOf(i + 1) + "s.png",
                                0, 0, i + 1, this);

        }
        mGameButton[0].SetCordinates(164, 67);
        mGameButton[1].SetCordinates(167, 101);
        mGameButton[2].SetCordinates(171, 135);
        
        // Classic mode uses the total time itself; other modes use what is left of the limit, so a
        // limit of 60 with a total of 45 gives 15.
        if ("classic".equals(OptionCanvas.option)) {
            mExactTime = MainMIDlet.mTotalTime;

        } else {
            mExactTime = MainCanvas.mTimeLimit - MainMIDlet.mTotalTime;

        }
        // The best time is stored per mode under "locals" plus the option name, and reads as "0"
        // when nothing is stored.
        localScore =
            Integer.parseInt(FileHandler.ReadData("locals"+OptionCanvas.option, "0"));

        // Keep the shortest time as the local best
        if (localScore > mExactTime || localScore == 0) {
            FileHandler.WriteData("locals"+OptionCanvas.option, String.valueOf(mExactTime));
        }

        // Re-reading shows the value actually stored: a stored 50 or 0 with a run of 40 writes 40
        // and reads back 40.
        localScore = Integer.parseInt(FileHandler.ReadData("locals"+OptionCanvas.option, "0"));

        // The thread gets this canvas as its listener and the id THREAD.
        mThread = new MMITThread(this, THREAD);
        mThread.StartThread(200);

    }

    protected void paint(Graphics g) {
        g.drawImage(mBgImage, 0, 0, 0);
        for (int i = 0; i < mGameButton.length; i++)
            mGameButton[i].DrawButtons(g);
        g.setColor(0x00FFFFFF);
        Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL);
        g.setFont(newFont);
        // A null or "0" stored score draws placeholder text; otherwise the submitted name, country
        // and formatted score are drawn. The flag is drawn in either case when one is loaded.
        if ("0".equals(SubmitScore.mScore) || SubmitScore.mScore==null) {
            g.drawString("Not Found", 85, 220, 0);
            g.drawString("Not Found", 85, 233, 0);
            g.drawString("00:00:00", 85, 245, 0);
            if (SubmitScore.mFlagImage != null)
                g.drawImage(SubmitScore.mFlagImage, 140, 195, 0);
        } else {
            g.drawString("" + mMainMIDlet.mSubmitScore.mName, 85, 220, 0);
            g.drawString("" + mMainMIDlet.mSubmitScore.mCountry, 85, 233, 0);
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

                                                           LevelComplete.this.repaint();

                                                       }
                                                   }, 100, 15, this);

    }

    /**
     * Each button tests the tap against its own area, then the banner checks for an ad click, and
     * a repaint follows in every case.
     */
    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        for (int i = 0; i < mGameButton.length; i++)
            mGameButton[i].IsButtonPointerPressed(x, y);
        BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false);
        repaint();
    }

    public void ButtonClickNotification(int i) {
        switch (i) {
        case SUBMIT:
            // Passes this run's time to the shared submit screen before showing it.
            MainMIDlet.mMaintMidletS.mSubmitScore.submitScore(mExactTime);
            MainMIDlet.mMaintMidletS.mDisplay
                    .setCurrent(MainMIDlet.mMaintMidletS.mSubmitScore);
            break;
        case REPLAY:
            mMainMIDlet.StartMainCanvas();
            break;
        // BACK falls through to default, which only breaks.
        case BACK:
            BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMainMIDlet.mOptionCanvas);
        default:
            break;
        }
        // Repaints after any id, including ids with no case.
        repaint();
    }

    public void MMITThreadNotificationCallback(int aNumber) {
        repaint();
        // Each tick sets light 0 to level 100, keeping the backlight lit while this screen runs.
        DeviceControl.setLights(0, 100);
    }

    protected void hideNotify() {
        super.hideNotify();
        // The null check covers a hide that comes before any show.
        if (mThread != null)
            mThread.StopThread();
        for (int i = 0; i < mGameButton.length; i++) {
            mGameButton[i].ClearButton();
        }
        mBgImage = null;
    }

}
