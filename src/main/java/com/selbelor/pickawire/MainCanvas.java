/*
 * Runs one round of the wire-picking game: wires are stacked in a Vector, and a tap removes the
 * last one only if it lands in that wire's rectangle. A 100 ms MMITThread, started in showNotify
 * and stopped in hideNotify, drives MMITThreadNotificationCallback. That callback advances the
 * clock, detects an empty stack or a countdown reaching zero, and after a short wait hands off to
 * the failed or complete screen. The game phase lives in the static mGameState, the clock in
 * MainMIDlet.mTotalTime and the mode in OptionCanvas.option, so other screens share them. Button
 * and tap events feed ButtonClickNotification, which pauses, resumes, restarts or leaves.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.rectangle.Rectangle;
import com.nokia.mid.ui.DeviceControl;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements IMmitThreadInterface, IButtonInterface, IMmitSoundPlayerInterface {

    private Image mTapImage;
    private Image mBgImage;
    private Image mTimeImage;
    private Image mPauseBgImage;
    private ButtonClass mPausedButton;
    private ButtonClass mBackButton;
    private ButtonClass[] mPauseButton = new ButtonClass[3];
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Ticks of the 100 ms thread since the last whole second; when it reaches 10 the clock moves
     * by one second.
     */
    private int mTimeCounter = 0;
    /**
     * Ticks counted after the round ends; at 5, about half a second later, the result screen is
     * launched.
     */
    private int mWaitCounter = 0;
    private final int BACKGROUND_SOUND = 1;
    private final int GAMEOVER_SOUND = 2;
    private final int TAP_SOUND = 3;
    private final int COMPLETE_SOUND = 4;
    private final int WRONG_SOUND = 5;
    private final int WIRE_THREAD = 1;
    private final int PAUSED = 1;
    private final int BACK = 2;
    /**
     * The three pause buttons get ids RESUME + index, so in array order they map to 4 RESUME, 5
     * NEW_GAME and 6 HOME.
     */
    private final int RESUME = 4;
    private final int NEW_GAME = 5;
    private final int HOME = 6;
    private boolean isTimerStart = false;
    private boolean isComplete = false;
    private boolean isGameOver = false;
    private Vector mWireVector = new Vector(1, 1);
    /**
     * A tap inside this area pauses the game even when it misses the drawn pause button.
     */
    private Rectangle mRectanglePause = new Rectangle(200, 0, 240, 40, false);
    private MainMIDlet mMIDlet;
    /**
     * Countdown length in seconds for non-classic modes; because it is static, it applies to every
     * canvas instance.
     */
    public static int mTimeLimit = 60;
    /**
     * Static so the phase can be read outside this canvas; each new round starts at GAMEINITIAL.
     */
    public static GameState mGameState;
    private MMITThread mThread;

    public MainCanvas(MainMIDlet aMidlet) {

        this.setFullScreenMode(true);
        mMIDlet = aMidlet;
        mScreenWidth = MMITMainMidlet.GetScreenWidth();
        mScreenHeight = MMITMainMidlet.GetScreenHeight();
        // The hardware back key leaves the game for the option screen through the full-screen ad
        // helper.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMIDlet.mOptionCanvas);
            }
        });
    }

    /**
     * Resources are loaded here rather than in the constructor because hideNotify releases them.
     * Each time the canvas is shown it starts a new round and a new tick thread, since a Thread
     * can't be started twice.
     */
    protected void showNotify() {
        super.showNotify();
        mBgImage = MMITMainMidlet.loadImage("gameImage/background.jpg");
        mTapImage = MMITMainMidlet.loadImage("gameImage/taptoplay.png");
        mPauseBgImage = MMITMainMidlet.loadImage("pause/pausedbg.jpg");
        mTimeImage = MMITMainMidlet.loadImage("gameImage/bar.png");
        SubmitScore.mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
        mBackButton = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 200, 360, BACK, this);
        mPausedButton = new ButtonClass("gameButton/pause.png", "gameButton/pause.png", 210, 10, PAUSED, this);
        loadWire();
        // Classic mode counts up from zero; any other mode counts down from mTimeLimit seconds.
        if (OptionCanvas.option.endsWith("classic")) {
            MainMIDlet.mTotalTime = 0;
        } else {
            MainMIDlet.mTotalTime = mTimeLimit;
        }
        for (int i = 0; i < mPauseButton.length; i++) {
            mPauseButton[i] = new ButtonClass("pause/" + (i + 1) + ".png", "pause/" + (i + 1) + "s.png", 0, 0, RESUME + i, this);
        }
        isTimerStart = false;
        isComplete = false;
        isGameOver = false;
        mGameState = GameState.GAMEINITIAL;
        mPauseButton[0].SetCordinates(155, 79);
        mPauseButton[1].SetCordinates(153, 113);
        mPauseButton[2].SetCordinates(162, 147);
        // Each showing replaces the shared sound player with one that reports to this canvas.
        MainMIDlet.mSoundPlayer = new SoundPlayer(this);
        mThread = new MMITThread(this, WIRE_THREAD);
        // 100 ms per tick; the one-second clock step in the callback counts on this period.
        mThread.StartThread(100);
    }

    /**
     * Plays an effect on a short-lived thread so the tick and input threads don't wait on the
     * media player. Nothing plays while MainMIDlet.isSoundPlay is false. The game-over and
     * wrong-tap sounds share PLAYER1.
     */
    private void playSound(final int id) {
        Thread t = new Thread(new Runnable() {

            public void run() {
                if (MainMIDlet.isSoundPlay) {
                    if (id == GAMEOVER_SOUND) {
                        MainMIDlet.mSoundPlayer.playSoundMP3("/res/sound/over.mp3", SoundPlayer.PLAYER1);
                    } else if (id == COMPLETE_SOUND) {
                        MainMIDlet.mSoundPlayer.playSoundMP3("/res/sound/complete.mp3", SoundPlayer.PLAYER2);
                    } else if (id == TAP_SOUND) {
                        MainMIDlet.mSoundPlayer.playSoundMP3("/res/sound/collaps.mp3", SoundPlayer.PLAYER3);
                    } else if (id == WRONG_SOUND) {
                        MainMIDlet.mSoundPlayer.playSoundMP3("/res/sound/wrong.mp3", SoundPlayer.PLAYER1);
                    }
                }
            }
        });
        t.start();
    }

    protected void paint(Graphics g) {
        // Any phase other than the initial and playing ones is drawn as the pause menu with an ad
        // banner.
        if (mGameState != GameState.GAMEINITIAL && mGameState != GameState.PLAYING) {
            g.drawImage(mPauseBgImage, 0, 0, 0);
            for (int i = 0; i < mPauseButton.length; i++) {
                mPauseButton[i].DrawButtons(g);
            }
            BannerStarterImpl.mAdsHandler.DrawGraphics(g, false, true, new IBannerChangeCallback() {

                public void BannerChangedNotification(boolean mShowingAds) {
                    repaint();
                }
            }, 100, 15, this);

        } else {
            g.drawImage(mBgImage, 0, 0, 0);
            Wire wire;
            // Wires are painted in vector order, so the last element, the only one a tap can
            // remove, is drawn on top.
            for (int i = 0; i < mWireVector.size(); i++) {
                wire = (Wire) mWireVector.elementAt(i);
                wire.paint(g);
            }
            g.drawImage(mTimeImage, 0, 0, 0);
            Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(newFont);
            g.setColor(255, 255, 255);
            // The clock is shown as hh:mm:ss; for example, 75 seconds shows 00:01:15.
            g.drawString(Convert_Time(MainMIDlet.mTotalTime), 5, 5, 0);
            mPausedButton.DrawButtons(g);
            if (mGameState == GameState.GAMEINITIAL) {
                // The tap-to-play prompt is centred over the board until the first tap.
                g.drawImage(mTapImage, (mScreenWidth - mTapImage.getWidth()) / 2, (mScreenHeight - mTapImage.getHeight()) / 2, 0);
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // The first tap only starts the round and the timer; it does not pick a wire.
        if (mGameState == GameState.GAMEINITIAL) {
            mGameState = GameState.PLAYING;
            isTimerStart = true;
        } else if (mGameState == GameState.PLAYING && isComplete == false && isGameOver == false) {
            // only the topmost wire can be picked
            if (mWireVector.size() > 0) {
                Wire wire = (Wire) mWireVector.elementAt(mWireVector.size() - 1);
                // A miss removes nothing and costs no time; it only plays the wrong sound.
                // Completion is not checked here but on the next tick.
                if (wire.mWireRectangle.contains(x, y)) {
                    mWireVector.removeElementAt(mWireVector.size() - 1);
                    playSound(TAP_SOUND);
                } else {
                    playSound(WRONG_SOUND);
                }
            }
            if (mRectanglePause.contains(x, y)) {
                ButtonClickNotification(PAUSED);
            }
            mPausedButton.IsButtonPointerPressed(x, y);
        } else {
            // Every other case, the paused phase included, sends the tap to the three pause-menu
            // buttons and the ad banner.
            for (int i = 0; i < mPauseButton.length; i++) {
                mPauseButton[i].IsButtonPointerPressed(x, y);
            }
            BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, false, true);
        }
        repaint();
    }

    /**
     * The thread ends after its current 100 ms sleep. The wire stack is emptied so the next
     * showNotify builds a full new stack instead of adding to leftovers.
     */
    protected void hideNotify() {
        super.hideNotify();
        if (mThread != null) {
            mThread.StopThread();
        }
        mWireVector.removeAllElements();
        mBgImage = null;
        mPauseBgImage = null;
        mBackButton.ClearButton();
        mPausedButton.ClearButton();
        for (int i = 0; i < mPauseButton.length; i++) {
            mPauseButton[i].ClearButton();
        }
        System.gc();
    }

    /**
     * Runs once per tick on the game thread. The clock moves only while playing with isTimerStart
     * set, so after a resume it stays frozen until the next tap. The timer check runs before the
     * empty-stack check, so if both events happen in one tick both flags are set and the failed
     * screen wins below.
     */
    public void MMITThreadNotificationCallback(int aNumber) {
        switch (aNumber) {
            case WIRE_THREAD:
                if (mGameState == GameState.PLAYING && isComplete == false && isGameOver == false) {
                    if (isTimerStart) {
                        // the thread ticks every 100 ms, so 10 ticks make one second
                        mTimeCounter++;
                        if (mTimeCounter >= 10) {
                            mTimeCounter = 0;
                            // Classic counts up without a limit. Other modes count down, so with
                            // mTimeLimit 60 the round fails after 600 ticks, about 60 seconds.
                            if ("classic".equals(OptionCanvas.option)) {
                                MainMIDlet.mTotalTime++;
                            } else {
                                MainMIDlet.mTotalTime--;
                                if (MainMIDlet.mTotalTime == 0) {
                                    isGameOver = true;
                                    // Stopping all players and then playing the game-over sound
                                    // run on their own thread. Failures while stopping are
                                    // ignored, so the sound still plays.
                                    Thread t = new Thread(new Runnable() {

                                        public void run() {
                                            if (MainMIDlet.isSoundPlay) {
                                                try {
                                                    MainMIDlet.mSoundPlayer.stopAllPlayer();
                                                } catch (Exception e) {
                                                }
                                            }
                                            playSound(GAMEOVER_SOUND);
                                        }
                                    });
                                    t.start();
                                }
                            }
                        }
                    }
                    // Completion is found here on the tick rather than in the tap handler, so it
                    // lags the last pick by up to one tick.
                    if (mWireVector.isEmpty()) {
                        isComplete = true;
                        Thread t = new Thread(new Runnable() {

                            public void run() {
                                if (MainMIDlet.isSoundPlay) {
                                    try {
                                        MainMIDlet.mSoundPlayer.stopAllPlayer();
                                    } catch (Exception e) {
                                    }
                                }
                                playSound(COMPLETE_SOUND);
                            }
                        });
                        t.start();
                    }
                }
                // Once either flag is set, five more ticks pass before the failed screen, checked
                // first, or the complete screen is launched.
                if (isGameOver || isComplete) {
                    mWaitCounter++;
                    if (mWaitCounter >= 5) {
                        mWaitCounter = 0;
                        if (isGameOver) {
                            BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMIDlet.mLevelFailed);
                        } else if (isComplete) {
                            BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMIDlet.mLevelComplete);
                        }
                    }
                }
                repaint();
                // Sets the backlight to full on every tick so the screen stays lit during play.
                DeviceControl.setLights(0, 100);
                break;
        }

    }

    /**
     * Splits seconds into hours, minutes and seconds, padding each part below 10 with a zero. For
     * example, 3725 gives 1 hour with 125 seconds left, then 2 minutes and 5 seconds, so the
     * result is 01:02:05.
     */
    public static String Convert_Time(int sec) {
        int hour = sec / 3600;
        int divMin = sec % 3600;
        int min = divMin / 60;
        int divSec = divMin % 60;
        return (hour < 10 ? "0" + Integer.toString(hour) : Integer.toString(hour)) + ":"
                + (min < 10 ? "0" + Integer.toString(min) : Integer.toString(min)) + ":"
                + (divSec < 10 ? "0" + Integer.toString(divSec) : Integer.toString(divSec));
    }

    /**
     * RESUME returns to GAMEINITIAL so the prompt shows and the next tap restarts the clock;
     * mTimeCounter is kept. NEW_GAME empties and refills the stack, and it resets the clock and
     * the tick count for the current mode.
     */
    public void ButtonClickNotification(int aButtonId) {
        switch (aButtonId) {
            case PAUSED:
                isTimerStart = false;
                mGameState = GameState.PAUSED;
                break;
            case RESUME:
                mGameState = GameState.GAMEINITIAL;
                break;
            case NEW_GAME:
                mWireVector.removeAllElements();
                if ("classic".equals(OptionCanvas.option)) {
                    MainMIDlet.mTotalTime = 0;
                } else {
                    MainMIDlet.mTotalTime = mTimeLimit;
                }
                isTimerStart = false;
                mTimeCounter = 0;
                loadWire();
                mGameState = GameState.GAMEINITIAL;
                break;
            case BACK:
            // BACK and HOME both leave for the option screen.
            case HOME:
                BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMIDlet.mOptionCanvas);
                break;

        }
    }

    public void MMITSoundPlayCompleted(int aNumber) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Appends 100 wires for classic and 60 otherwise. It does not clear the vector, so callers
     * empty it first.
     */
    private void loadWire() {
        int numOfWire = 0;
        if ("classic".equals(OptionCanvas.option)) {
            numOfWire = 100;
        } else {
            numOfWire = 60;
        }
        for (int i = 0; i < numOfWire; i++) {
            mWireVector.addElement(new Wire());
        }
    }
}
