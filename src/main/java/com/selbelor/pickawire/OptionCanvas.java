/*
 * Shows the game-mode screen: two wire pictures the player can tap to pick one, a tick under the
 * picked one, and buttons that start a classic or timed game or go back to the main menu. Images,
 * hit rectangles and buttons are built in showNotify, so paint and pointerPressed depend on it
 * having run first. The picked wire index and the mode name are public static fields, so they
 * outlast this screen. Button ids reach ButtonClickNotification, which sets shared game state
 * before starting the game canvas.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.rectangle.Rectangle;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OptionCanvas extends Canvas implements IButtonInterface {

	private Image mBgImage;
	/**
	 * Holds one picture per selectable wire; its length, two, sets how many pictures and hit
	 * rectangles are laid out.
	 */
	private Image[] mOptionImage = new Image[2];
	private ButtonClass mClassicButton, mTimeButton,mBackButton;
	private Image mTickImage;
	private final int CLASSIC = 1, TIME = 2, BACK = 3;
	/**
	 * Index of the picked wire, 0 or 1, set by a tap; paint places the tick at x = 35 + index *
	 * 107, so 142 for the second wire.
	 */
	public static int mWireNumber = 0;
	private Rectangle[] mOptionRectangle = new Rectangle[2];
	private MainMIDlet mMIDlet;
	public static String option="classic";

	public OptionCanvas(MainMIDlet aMidlet) {
		mMIDlet = aMidlet;
		setFullScreenMode(true);
		// The back action opens the main menu through the full-screen ad handler, the same way the
		// on-screen back button does.
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {
			public void Exit() {
				BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMIDlet.mMainMenu);

			}
		});

	}

	@Override
	protected void showNotify() {
		super.showNotify();
		mBgImage = MMITMainMidlet.loadImage("option/background.jpg");
		for (int i = 0; i < mOptionImage.length; i++) {
			mOptionImage[i] = MMITMainMidlet.loadImage("option/" + (i + 1)
					+ ".png");
			// The hit area matches where paint draws each picture: the first at x 27, the second
			// at 27 + 107 = 134, both at y 70, sized by the loaded image.
			mOptionRectangle[i] = new Rectangle(27 + i * 107, 70, 27 + i * 107
					+ mOptionImage[i].getWidth(), 70 + mOptionImage[i]
					.getHeight(), false);
		}
		mTimeButton = new ButtonClass("option/time.png", "option/times.png",
				55, 230, TIME, this);
		mClassicButton = new ButtonClass("option/classic.png",
				"option/classics.png", 55, 270, CLASSIC, this);
		mTickImage = MMITMainMidlet.loadImage("gameImage/tick.png");
		mBackButton = new ButtonClass("gameButton/3.png","gameButton/3s.png", 200, 280, BACK, this);
	}

	@Override
	protected void paint(Graphics aG) {
		aG.drawImage(mBgImage, 0, 0, 0);
		for (int i = 0; i < mOptionImage.length; i++) {
			aG.drawImage(mOptionImage[i], 27 + i * 107, 70, 0);
		}
		aG.drawImage(mTickImage, 35 + mWireNumber * 107, 165, 0);
		mClassicButton.DrawButtons(aG);
		mTimeButton.DrawButtons(aG);
		// The on-screen back button is drawn only when the device reports no hardware back key.
		if(!MMITMainMidlet.IsHardwareBackKeySupported())
		mBackButton.DrawButtons(aG);
		BannerStarterImpl.mAdsHandler.DrawGraphics(aG, true, false,
				new IBannerChangeCallback() {
					public void BannerChangedNotification(boolean mShowingAds) {
						repaint();
					}
				}, 100, 15, this);
	}

	@Override
	protected void pointerPressed(int aX, int aY) {
		super.pointerPressed(aX, aY);
		for (int i = 0; i < mOptionRectangle.length; i++) {
			if (mOptionRectangle[i].contains(aX, aY)) {
				mWireNumber = i;
				// Stops at the first rectangle hit; a tap outside both keeps the earlier choice.
				break;
			}
		}
		mClassicButton.IsButtonPointerPressed(aX, aY);
		mTimeButton.IsButtonPointerPressed(aX, aY);
		if(!MMITMainMidlet.IsHardwareBackKeySupported())
			mBackButton.IsButtonPointerPressed(aX, aY); 
		BannerStarterImpl.mAdsHandler.IsAdsClicked(aX, aY, true, false);
		repaint();
	}

	public void ButtonClickNotification(int aId) {
		switch (aId) {
		case CLASSIC:
			MainCanvas.mGameState=GameState.GAMEINITIAL;
			option="classic";
			// Classic mode starts with a total time of zero, while the timed branch copies
			// MainCanvas.mTimeLimit instead.
			MainMIDlet.mTotalTime=0;
			mMIDlet.mSubmitScore.getScore();
			mMIDlet.StartMainCanvas();
			break;

		case TIME:
			MainCanvas.mGameState=GameState.GAMEINITIAL;
			option="time";
			MainMIDlet.mTotalTime=MainCanvas.mTimeLimit;
			mMIDlet.mSubmitScore.getScore();
			mMIDlet.StartMainCanvas();
			break;

		case BACK:
			BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(mMIDlet
					.mMainMenu);
			break;
		}
		repaint();
	}

}
