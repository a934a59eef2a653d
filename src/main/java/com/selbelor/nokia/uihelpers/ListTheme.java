/*
 * Holds the colours, font and pixel margins that CustomList and its subclasses read while
 * painting. The six colour fields are package-private with no setters, so CustomList.createTheme
 * fills them from the device display. The font is the device default, and every margin and size is
 * a fixed value.
 */
package com.selbelor.nokia.uihelpers;

import javax.microedition.lcdui.Font;

/**
 * Colours, font and margins a CustomList is drawn with.
 */
public class ListTheme {

    private Font mFont = Font.getDefaultFont();
    int mBackgroundColor;
    int mTextColor;
    int mTextColorFocused;
    int mBackgroundColorFocused;
    /**
     * createTheme ORs 0xFF000000 into both border colours, so they come out fully opaque, which
     * matters where a colour is used as ARGB.
     */
    int mBorderColorDark;
    int mBorderColorLight;

    public Font getFont() {
        return mFont;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getTextColorFocused() {
        return mTextColorFocused;
    }

    public int getBackgroundColorFocused() {
        return mBackgroundColorFocused;
    }

    public int getBackgroundMarginTopAndBottom() {
        return 1;
    }

    /** 1: each row ends in a dark and a light divider line. */
    public int getBorderType() {
        return 1;
    }

    /** ARGB. */
    public int getBorderColorDark() {
        return mBorderColorDark;
    }

    /** ARGB. */
    public int getBorderColorLight() {
        return mBorderColorLight;
    }

    /**
     * CustomList draws its scroll bar at x = width - 1 - 4; on a 240 pixel wide canvas that is x
     * 235, four pixels wide.
     */
    public int getScrollBarWidth() {
        return 4;
    }

    public int getScrollBarMarginRight() {
        return 1;
    }

    public int getTextOnlyMarginLeft() {
        return 4;
    }

    public int getImageMarginLeft() {
        return 2;
    }

    public int getTextMarginLeftAndRight() {
        return 4;
    }
}
