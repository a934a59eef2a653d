/*
 * Draws a counter value as a row of digit images. The constructor loads images for digits 0 to 9
 * and keeps the width of the 0 image. SetText turns a number into a zero-padded string of at least
 * four characters. paint walks that string and draws one image per character, stepping right by
 * that single width.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * CountingClass Contains All Required things to disply counting.
 */

public class CountingClass {

    private Image[] mCountingArray = new Image[12];
    private int mNumber;
    private String mText;
    private int mCountWidth;
    private int mXCordinate;
    private int mYCordinate;

    public CountingClass(int aDefault) {
        super();
        for (int ind = 0; ind < 10; ind++) {
            mCountingArray[ind] =
                MMITMainMidlet.loadImage("number/" + ind + ".png");
        }
        mNumber = aDefault;
        if (mNumber == 0) {
            mText = "0000";

        }
        // Every digit is advanced by the 0 image's width, so paint assumes all digit images are
        // equally wide.
        mCountWidth = mCountingArray[0].getWidth();
        SetText(aDefault);
    }
  
    /**
     * Pads by decimal length to four characters with leading zeros: 7 gives "0007", 342 gives
     * "0342", and 12345 stays "12345".
     */
    public String ConvertIntToString(int aNumber) {
        String result = null;
        if (String.valueOf(aNumber).length() == 1) {
            result = "000" + aNumber;

        } else if (String.valueOf(aNumber).length() == 2) {
            result = "00" + aNumber;

        } else if (String.valueOf(aNumber).length() == 3) {
            result = "0" + aNumber;

        } else if (String.valueOf(aNumber).length() == 4) {
            result = String.valueOf(aNumber);
        } else if (String.valueOf(aNumber).length() >= 5) {
            result = String.valueOf(aNumber);
        }
        return result;
    }

    public void SetText(int aNumber) {
        mText = ConvertIntToString(aNumber);

    }

    public void paint(Graphics g, int aX, int aY) {
        // Stores the start position in fields that the loop then moves along.
        mXCordinate = aX;
        mYCordinate = aY;
        for (int ind = 0; ind < mText.length(); ind++) {
            // Digit characters map to image indexes by subtracting '0'
            int value = (int)(mText.charAt(ind));
            g.drawImage(mCountingArray[value - 48], mXCordinate, mYCordinate,
                        0);
            // Step right one digit width; with width 10 and start 20, the digits of "0042" land at
            // 20, 30, 40 and 50.
            mXCordinate += mCountWidth;
        }
    }

    public void ClearResorces() {
        for (int ind = 0; ind < 4; ind++) {
            mCountingArray[ind] = null;

        }
    }
}
