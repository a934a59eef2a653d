/*
 * Entry point that builds every screen once at start-up and shows a splash through the ad
 * launcher. Its Start methods each replace one screen with a fresh instance and make it current.
 * Static fields here hold state that all screens share: the sound player, the game clock in
 * seconds, the sound flag and the MIDlet itself.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.buttonclass.ButtonClass;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMIDlet extends MIDlet implements IMmitSoundPlayerInterface {

    /**
     * Also marks that start-up has already run, which startApp checks on resume.
     */
    public Display mDisplay;
    public MainMenu mMainMenu;
    public MainCanvas mGameCanvas;
    public LevelFailed mLevelFailed;
    public LevelComplete mLevelComplete;
    public OptionCanvas mOptionCanvas;
    public static SoundPlayer mSoundPlayer;
    private SplashScreenView mSplashScreenView;
    public static MainMIDlet mMaintMidletS;
    public ScoreCanvas mScoreCanvas;
    public SubmitScore mSubmitScore;
    public SoundCheck mSoundCheck;
    /**
     * Seconds on the game clock; MainCanvas counts it up in classic mode and down otherwise.
     */
    public static int mTotalTime;
    public static boolean IsShowScore = true;
    public static boolean isSoundPlay = false;
    public static String GameCode = "Pick_A_Wire_J";

    public void startApp() throws MIDletStateChangeException {
        // The device calls startApp again when it resumes the MIDlet: its screens are kept, and
        // the screen shown at the pause comes back.
        if (mDisplay != null) {
            return;
        }
        mMaintMidletS = this;
        ButtonClass.mSoundOnStatus = false;  // so that it is sound off
        mDisplay = Display.getDisplay(this);
        String BLOCK_FILE = "Pick_A_Wire_J" + "2me";
        // Registers this MIDlet and its display with the helper, using a 240 by 320 screen size.
        MMITMainMidlet.InitializeMMITMidlet(240, 320, this, mDisplay, BLOCK_FILE);
        startMainApp();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    public void StartSplashScreen() {
        mSplashScreenView = new SplashScreenView(3000);
        BannerStarterImpl.LaunchFullScreenAds(mSplashScreenView);
    }

    /**
     * Each Start method drops the old instance and shows a new one, so that screen begins from its
     * constructor state.
     */
    public void StartMainMenu() {
        if (mMainMenu != null) {
            mMainMenu = null;
        }
        mMainMenu = new MainMenu(mMaintMidletS);
        mDisplay.setCurrent(mMainMenu);
    }

    public void StartLevelFailed() {
        if (mLevelFailed != null) {
            mLevelFailed = null;
        }
        mLevelFailed = new LevelFailed(mMaintMidletS);
        mDisplay.setCurrent(mLevelFailed);
    }

    public void StartLevelComplete() {
        if (mLevelComplete != null) {
            mLevelComplete = null;
        }
        mLevelComplete = new LevelComplete(mMaintMidletS);
        mDisplay.setCurrent(mLevelComplete);
    }

    public void StartMainCanvas() {
        if (mGameCanvas != null) {
            mGameCanvas = null;
        }
        mGameCanvas = new MainCanvas(mMaintMidletS);
        mDisplay.setCurrent(mGameCanvas);
    }

    public void StartSoundCheck() {
        if (mSoundCheck != null) {
            mSoundCheck = null;
        }
        mSoundCheck = new SoundCheck();
        mDisplay.setCurrent(mSoundCheck);
    }

    public void StartOptionCanvas() {
        if (mOptionCanvas != null) {
            mOptionCanvas = null;
        }
        mOptionCanvas = new OptionCanvas(this);
        mDisplay.setCurrent(mOptionCanvas);

    }

    public void close() {
        MMITExit();
    }

    public void startMainApp() {
        mMainMenu = new MainMenu(this);
        mOptionCanvas = new OptionCanvas(this);

        // Each showing of MainCanvas replaces this player with one that reports to the canvas.
        mSoundPlayer = new SoundPlayer(this);
        // The screens are built here once, so other code can reach them before any Start method
        // runs; for example, MainCanvas hands off to mLevelFailed and mLevelComplete.
        mGameCanvas = new MainCanvas(this);
        mLevelComplete = new LevelComplete(this);
        mLevelFailed = new LevelFailed(this);
        mScoreCanvas = new ScoreCanvas(this);
        mSubmitScore = new SubmitScore();
        StartSplashScreen();
    }

    /**
     * Puts the ad library's displayable back on screen.
     */
    public void resumeMainApp() {
        Display display = Display.getDisplay(this);
        display.setCurrent(BannerStarterImpl.vservDisplayable);

    }

    public void MMITExit() {
        BannerStarterImpl.LaunchFullScreenAds(null);
    }

    /**
     * Sound completion is ignored here.
     */
    public void MMITSoundPlayCompleted(int aNumber) {
    }
}
