package com.selbelor.utilities.buttonclass;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image button: a press inside the image notifies the listener, and the next paint shows the
 * pressed image.
 */
public class ButtonClass {

    public static boolean mSoundOnStatus;
    private Image mImage;
    private Image mPressedImage;
    private int mX;
    private int mY;
    private int mId;
    private boolean mIsPressed;
    private IButtonInterface mListener;

    public ButtonClass(String aImage, String aPressedImage, int aX, int aY, int aId, IButtonInterface aListener) {
        mImage = MMITMainMidlet.loadImage(aImage);
        mPressedImage = MMITMainMidlet.loadImage(aPressedImage);
        mX = aX;
        mY = aY;
        mId = aId;
        mListener = aListener;
    }

    public void SetCordinates(int aX, int aY) {
        mX = aX;
        mY = aY;
    }

    public void DrawButtons(Graphics g) {
        // Anchor 0 is TOP|LEFT. The pressed image shows for one paint only, then the plain one
        // returns.
        g.drawImage(mIsPressed ? mPressedImage : mImage, mX, mY, 0);
        mIsPressed = false;
    }

    /**
     * Notifies the listener when (aX, aY) lies on the button.
     */
    public boolean IsButtonPointerPressed(int aX, int aY) {
        // Right and bottom edges are excluded, unlike Rectangle.contains; the plain image's size
        // serves for both images.
        if (aX >= mX && aX < mX + GetWidthOfImage() && aY >= mY && aY < mY + GetHeightOfImage()) {
            mIsPressed = true;
            // mIsPressed is set before the listener runs, so a repaint it asks for shows the
            // pressed image.
            mListener.ButtonClickNotification(mId);
            return true;
        }
        return false;
    }

    /** Drops the images; the screen builds new buttons when it is shown again. */
    public void ClearButton() {
        mImage = null;
        mPressedImage = null;
    }

    public int GetWidthOfImage() {
        // Needs a loaded image; after ClearButton or a failed load there is none to measure.
        return mImage.getWidth();
    }

    public int GetHeightOfImage() {
        return mImage.getHeight();
    }
}
