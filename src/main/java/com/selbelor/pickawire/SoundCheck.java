/*
 * Asks whether sound should play, drawing a popup with yes and no buttons over the menu
 * background. Images and buttons are created in showNotify and released in hideNotify, so they
 * exist only while the screen is shown. A tap goes to the ad banner and to both buttons; the
 * button hit sets MainMIDlet.isSoundPlay and then opens the main menu.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoundCheck extends Canvas implements IButtonInterface {

	private Image mBackgroundImage;
	private Image mPopupImage;
	private ButtonClass mYesButton, mNoButton;

	public SoundCheck() {

		setFullScreenMode(true);
	}

	@Override
	protected void showNotify() {

		super.showNotify();
		mBackgroundImage = MMITMainMidlet.loadImage("menu/menu.jpg");
		mPopupImage = MMITMainMidlet.loadImage("gameImage/popup.png");
		
		mYesButton = new ButtonClass("gameImage/1.png", "gameImage/1s.png",
				0, 0, 1, this);
		mNoButton = new ButtonClass("gameImage/2.png",
				"gameImage/2s.png", 0, 0, 2, this);
		// The buttons are created at 0,0 and then placed side by side at y 180, yes at x 50 and no
		// at x 140.
		mYesButton.SetCordinates(50, 180);
		mNoButton.SetCordinates(140, 180);
	}

	@Override
	protected void pointerPressed(int aX, int aY) {
		super.pointerPressed(aX, aY);
		BannerStarterImpl.mAdsHandler.IsAdsClicked(aX, aY, true, false);
		mYesButton.IsButtonPointerPressed(aX, aY);
		mNoButton.IsButtonPointerPressed(aX, aY);
		repaint();
	}

	@Override
	protected void hideNotify() {
		super.hideNotify();
		mBackgroundImage = null;
		mPopupImage = null;
		mYesButton.ClearButton();
		mNoButton.ClearButton();
	}

	public void ButtonClickNotification(int id) {
		switch (id) {
		case 1:
			MainMIDlet.isSoundPlay = true;
			break;
		case 2:
			MainMIDlet.isSoundPlay = false;
			break;
		}

		// Runs after either button, so any answer leaves this screen for the main menu.
		MainMIDlet.mMaintMidletS.StartMainMenu();
	}

	protected void paint(Graphics g) {

		g.drawImage(mBackgroundImage, 0, 0, 0);
		// Centres the popup with half the spare space on each axis, so a 240-wide screen and a
		// 200-wide popup give x 20.
		g.drawImage(mPopupImage, (MMITMainMidlet.GetScreenWidth() - mPopupImage.getWidth())/2, (MMITMainMidlet.GetScreenHeight() - mPopupImage.getHeight())/2, 0);
		mYesButton.DrawButtons(g);
		mNoButton.DrawButtons(g);
		BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false,
				new IBannerChangeCallback() {
					public void BannerChangedNotification(boolean mShowingAds) {
						repaint();
					}
				}, 100, 15, this);
	}
}
