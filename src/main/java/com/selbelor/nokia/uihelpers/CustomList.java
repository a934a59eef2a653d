package com.selbelor.nokia.uihelpers;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * A list drawn on a canvas: subclasses draw each element, this class lays the rows out, keeps
 * the focus and scrolls.
 */
public abstract class CustomList extends Canvas {

    /** The IElement rows, top to bottom. */
    public Vector elements = new Vector();
    /**
     * Set from getWidth() on every paint, so it follows the canvas size; zero until the first
     * paint.
     */
    protected int width;
    /**
     * Null until setTheme is called, and paint reads it, so a theme must be set before the list is
     * first shown.
     */
    protected ListTheme theme;
    private int mFocused = 0;
    /**
     * Pixels scrolled up; ScrollTo keeps it from 0 to TotalHeight() - getHeight().
     */
    private int mScrollY = 0;
    /**
     * Each drag scrolls by the distance moved since the previous pointer event.
     */
    private int mLastPointerY;

    /**
     * aListType is one of List's types; every row here acts alike, so it changes nothing. The
     * title is the screen's title.
     */
    public CustomList(String aTitle, int aListType) {
        setTitle(aTitle);
    }

    /** Draws element index with its top at y. */
    protected abstract void drawElement(Graphics g, int index, int y, boolean focused);

    /**
     * A theme whose colours come from the display and whose font is the default one.
     */
    public static ListTheme createTheme(Display aDisplay) {
        ListTheme theme = new ListTheme();
        theme.mBackgroundColor = aDisplay.getColor(Display.COLOR_BACKGROUND);
        theme.mTextColor = aDisplay.getColor(Display.COLOR_FOREGROUND);
        theme.mTextColorFocused = aDisplay.getColor(Display.COLOR_HIGHLIGHTED_FOREGROUND);
        theme.mBackgroundColorFocused = aDisplay.getColor(Display.COLOR_HIGHLIGHTED_BACKGROUND);
        // Display.getColor gives 0xRRGGBB; the alpha byte makes these opaque ARGB, as their
        // getters promise.
        theme.mBorderColorDark = 0xFF000000 | aDisplay.getColor(Display.COLOR_BORDER);
        theme.mBorderColorLight = 0xFF000000 | aDisplay.getColor(Display.COLOR_HIGHLIGHTED_BORDER);
        return theme;
    }

    public void setTheme(ListTheme aTheme) {
        theme = aTheme;
        repaint();
    }

    /** As List.setFitPolicy; rows here are drawn on one line each, whatever the policy. */
    public void setFitPolicy(int aFitPolicy) {
    }

    private int RowHeight(int aIndex) {
        return ((IElement) elements.elementAt(aIndex)).getHeight();
    }

    /**
     * Sums every row above, so each call walks the list from the start.
     */
    private int RowTop(int aIndex) {
        int y = 0;
        for (int i = 0; i < aIndex; i++) {
            y += RowHeight(i);
        }
        return y;
    }

    private int TotalHeight() {
        return RowTop(elements.size());
    }

    private void ScrollTo(int aY) {
        // Clamps to the bottom first, then to 0, so a list shorter than the screen stays at 0.
        // Example: 10 rows of 40 on a 320 screen allow 0 to 80.
        mScrollY = Math.max(0, Math.min(aY, TotalHeight() - getHeight()));
    }

    protected void paint(Graphics g) {
        width = getWidth();
        int height = getHeight();
        g.setClip(0, 0, width, height);
        g.setColor(theme.getBackgroundColor());
        g.fillRect(0, 0, width, height);
        int y = -mScrollY;
        for (int i = 0; i < elements.size() && y < height; i++) {
            int rowHeight = RowHeight(i);
            if (y + rowHeight > 0) {
                drawElement(g, i, y, i == mFocused);
                // drawElement may narrow the clip; restoring it keeps the next row and the scroll
                // bar from being cut.
                g.setClip(0, 0, width, height);
            }
            y += rowHeight;
        }
        int total = TotalHeight();
        if (total > height) {
            int x = width - theme.getScrollBarMarginRight() - theme.getScrollBarWidth();
            g.setColor(theme.getTextColor());
            // Bar top and length scale by height / total. Example: height 320, total 640, scroll
            // 320 gives a bar from 160, 160 long.
            g.fillRect(x, mScrollY * height / total, theme.getScrollBarWidth(), height * height / total);
        }
    }

    /** UP and DOWN move the focus and keep it in view. */
    protected void keyPressed(int aKeyCode) {
        int action = getGameAction(aKeyCode);
        if (action == UP && mFocused > 0) {
            mFocused--;
        } else if (action == DOWN && mFocused < elements.size() - 1) {
            mFocused++;
        } else {
            // Other keys, and moves past either end, neither scroll nor repaint.
            return;
        }
        int top = RowTop(mFocused);
        // Scrolls only as far as needed: up to the row's top, or down until its bottom meets the
        // screen's bottom.
        if (top < mScrollY) {
            ScrollTo(top);
        } else if (top + RowHeight(mFocused) > mScrollY + getHeight()) {
            ScrollTo(top + RowHeight(mFocused) - getHeight());
        }
        repaint();
    }

    protected void keyRepeated(int aKeyCode) {
        keyPressed(aKeyCode);
    }

    /** A press focuses the row under it. */
    protected void pointerPressed(int aX, int aY) {
        mLastPointerY = aY;
        int y = -mScrollY;
        for (int i = 0; i < elements.size(); i++) {
            y += RowHeight(i);
            // The first row whose bottom lies below the press is focused; a press below the last
            // row keeps the old focus.
            if (aY < y) {
                mFocused = i;
                break;
            }
        }
        repaint();
    }

    /** A drag scrolls the list with the finger. */
    protected void pointerDragged(int aX, int aY) {
        // A finger moving up scrolls down. Example: from y 100 to 70 adds 30.
        ScrollTo(mScrollY + mLastPointerY - aY);
        mLastPointerY = aY;
        repaint();
    }
}
