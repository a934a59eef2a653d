package com.selbelor.utilities.rectangle;

/**
 * A rectangle given by its corners, for hit tests.
 */
public class Rectangle {

    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    /**
     * The last argument plays no part in hit tests.
     */
    public Rectangle(int aLeft, int aTop, int aRight, int aBottom, boolean aVisible) {
        mLeft = aLeft;
        mTop = aTop;
        mRight = aRight;
        mBottom = aBottom;
    }

    /** Whether (aX, aY) lies inside, edges included. */
    public boolean contains(int aX, int aY) {
        // Edges count, so a box from x 80 to 128 covers 49 columns, one more than right - left.
        return aX >= mLeft && aX <= mRight && aY >= mTop && aY <= mBottom;
    }
}
