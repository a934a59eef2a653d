package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class SplashScreenView extends GameCanvas {
	private Image images;
	private int currentImage = -1;
	private int timeout;
	private Displayable next;
	private Display display;
	private Timer timer;
	private static String SPLASH_1 = "gameImage/splash.jpg";
	public static boolean mIsTouchSupported;

	public SplashScreenView(int timeout) {
		super(false);
		// Touch support is recorded once here for other screens to read.
		mIsTouchSupported = hasPointerEvents();

		images = MMITMainMidlet.loadImage(SPLASH_1);
		this.timeout = timeout; // dismiss splash screen after timeout
		setFullScreenMode(true);
		// -1 means no image loaded, and paint then fills the screen with one colour instead.
		if (images != null) {
			currentImage = 0;
		} else {
			currentImage = -1;
		}
	}

	/** @param graphics Graphics */
	public void paint(Graphics graphics) {

		if (currentImage != -1) {
			graphics.drawImage(images, getWidth() / 2, getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);

		}

		else {
			graphics.setColor(80, 0, 0);
			graphics.fillRect(0, 0, getWidth(), getHeight());

		}
	}

	/** A touch skips the splash screen */
	protected void pointerPressed(int x, int y) {
		showNextImage();
	}

	/** A key press skips the splash screen */
	protected void keyPressed(int keyCode) {
		showNextImage();
	}

	/**
	 * Reset to the splash image (if it was loaded) and start the timeout
	 */
	protected void showNotify() {

		if (images != null) {
			currentImage = 0;
		} else {

			currentImage = -1;
		}

		// Every show starts a new timer, so the splash closes after timeout milliseconds unless a
		// key or touch comes first.
		scheduleTimer();
	}

	/**
	 * Start a timer that moves on from the splash screen after the timeout
	 */
	private void scheduleTimer() {
		try {
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new CountDown(this), timeout);
		} catch (Exception ex) {
		}
	}

	/**
	 * Stop the timer, release the image and show the sound check screen
	 */
	private void closeSplashScreen() {

		// Cancel stops the pending task so the sound check screen is not started twice by the
		// timer after a key press.
		timer.cancel();
		timer = null;
		currentImage = -1;
		images = null;
		MainMIDlet.mMaintMidletS.StartSoundCheck();
	}

	/** Display the next splash screen, or close it after the last one */
	private synchronized void showNextImage() {
		// With a single image, currentImage + 1 is at least 1 whenever the image loaded, and with
		// none loaded there is nothing more to show, so any key, touch or timer closes the splash
		// while its timer is set.
		if (currentImage + 1 >= 1 || (images == null && timer != null)) {

			closeSplashScreen();

		} else if (currentImage != -1) {
			currentImage++;
			repaint();

			scheduleTimer();
		}
	}

	/** TimerTask is abstract so We create a new task using this class */
	private static class CountDown extends TimerTask {

		/** The splash screen to advance when the timer fires */

		private final SplashScreenView mSplashScreen;

		private CountDown(SplashScreenView aSplashScreen) {
			mSplashScreen = aSplashScreen;
		}

		/**
		 * Called by the timer when the timeout has elapsed
		 */

		public void run() {
			mSplashScreen.showNextImage();
		}
	}
}
