/*
 * Creates one randomly placed wire with a random image variant and one of two orientations.
 * Orientation 1 places it at a random x with its top at or above the top edge. Any other
 * orientation places it at a random y with its left end at or left of the left edge. Its hit
 * rectangle is 20 px larger than the image on both sides across the wire.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.rectangle.Rectangle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wire Class creates a wire and gives its specifications.
 */
public class Wire {

    private Image mWireImage;
    private int mWireX;
    private int mWireY;
    public Rectangle mWireRectangle;

    public Wire() {
        int num = RandomNumberGenerator.GetRandomNumber(1, 7);
        int orientation = RandomNumberGenerator.GetRandomNumber(1, 2);
        mWireX = getX(orientation);
        mWireY = getY(orientation);
        // For mWireNumber 0, orientation 2 and variant 3, the path is "wire/1/2/3.png".
        mWireImage = MMITMainMidlet.loadImage("wire/" + ((OptionCanvas.mWireNumber) + 1) + "/" + orientation + "/" + num + ".png");
        // Orientation 1 widens the rectangle left and right; the other orientation extends it
        // above and below.
        if(orientation==1){
            mWireRectangle = new Rectangle(mWireX-20, mWireY, mWireX + mWireImage.getWidth()+20, mWireY + mWireImage.getHeight(), false);
        }else{
            mWireRectangle = new Rectangle(mWireX, mWireY-20, mWireX + mWireImage.getWidth(), mWireY + mWireImage.getHeight()+20, false);
        }
    }

    public void paint(Graphics g) {
        g.drawImage(mWireImage, mWireX, mWireY, 0);

    }

    /*
     * this method return the x position of wire.
     */
    public final int getX(int orientation) {
        // The x range depends on orientation: 10..200 for orientation 1, -20..0 for the other.
        if (orientation == 1) {
            return RandomNumberGenerator.GetRandomNumber(10, 200);
        } else {
            return RandomNumberGenerator.GetRandomNumber(-20, 0);
        }
    }

    /*
     * this method return the y position of wire.
     */
    public final int getY(int orientation) {
        // The y range depends on orientation: -20..0 for orientation 1, 20..290 for the other.
        if (orientation == 1) {
            return RandomNumberGenerator.GetRandomNumber(-20, 0);
        } else {
            return RandomNumberGenerator.GetRandomNumber(20, 290);
        }
    }
}
