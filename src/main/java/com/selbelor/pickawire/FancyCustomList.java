package com.selbelor.pickawire;

import com.selbelor.nokia.uihelpers.CustomList;
import com.selbelor.nokia.uihelpers.IElement;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * A sub class of CustomList class. Handle ListItem.
 */
public class FancyCustomList extends CustomList {

    /** Fancy element. **/
    protected class FancyElement implements IElement {



        /** Title part. **/
        protected String titlePart;
        /** Content part. **/
        protected String contentPart;

        /** Country part. **/
        protected String countryPart;
        /** Time part. **/
        protected String timePart;

        /** Image part. **/
        protected Image imagePart;

        /** Selection flag. **/
        protected boolean selected = false;

        /**
         * Constructor
         * 
         * @param titlePart
         *            name of the player
         * @param aCountry
         *            id of country
         * @param contentPart
         *            score
         * @param mainImagePart
         *            flag image
         */
        public FancyElement(String titlePart, String aCountry,
                            String contentPart, Image mainImagePart) {
            this.titlePart = titlePart;
            this.contentPart = contentPart;
            this.countryPart = aCountry;
            this.imagePart = mainImagePart;
        }

        public FancyElement(String titlePart) {

            this.titlePart = titlePart;
        }

        /**
         * return icon image
         * 
         * @return icon
         */
        public Image getImagePart() {
            return this.imagePart;
        }

        /**
         * set icon for listitem
         * 
         * @param img
         *            icon image
         */
        public void setImagePart(Image img) {
            this.imagePart = img;
            // Repaints the owning list so the new icon shows at once.
            repaint();
        }

        /** {@inheritDoc} */
        public String getStringPart() {
            return this.titlePart;
        }

        /** {@inheritDoc} */
        public String getTitlePart() {
            return this.titlePart;
        }

        /**
         * return second part of listitem
         * 
         * @return content string
         */
        public String getCountryPart() {
            return this.countryPart;
        }

        /**
         * return third part of listitem
         * 
         * @return content string
         */
        public String getContentPart() {
            return this.contentPart;
        }

        /**
         * return time part of listitem
         * 
         * @return content string
         */
        public String getTimePart() {
            return this.timePart;
        }

        /** {@inheritDoc} */
        public boolean isSelected() {
            return this.selected;
        }

        /** {@inheritDoc} */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Height of listitem
         * 
         * @return item height
         */
        public int getHeight() {
            // Room for three text lines: title, country and content.
            return theme.getFont().getHeight() * 3;
        }

        /**
         * Text color of the theme
         * 
         * @return text color
         */
        public int getTextColor() {
            return theme.getTextColor();
        }

        /**
         * small font for score
         * 
         * @return small font
         */
        public Font getSmallFont() {
        	
            return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }

        /**
         * medium font for country
         * 
         * @return medium font
         */
        public Font getMediumFont() {
        	
            return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        }

        /**
         * Default font for name string
         * 
         * @return default font
         */
        public Font getFont() {
            return theme.getFont();
        }

        /** {@inheritDoc} */
        public String getTruncatedText() {
            return this.titlePart;
        }

        /** {@inheritDoc} */
        public String getTruncatedText(final int textWidth) {
            return this.titlePart;
        }

        /** {@inheritDoc} */
        public void resetCaches() {
        }

        /** {@inheritDoc} */
        public Vector getWrappedText() {
            // Text is never wrapped; each part is drawn on a single line.
            return null;
        }

    }

    /**
     * Constructor.
     * 
     * @param title
     *            list title
     */
    public FancyCustomList(final String title) {
        super(title, List.IMPLICIT);
        
    }

    /**
     * Append new item with text and image to the end of the list.
     * 
     * @param titlepart
     *            id on the list
     * @param countrypart
     *            second line
     * @param contentpart
     *            third line
     * @param imgpart
     *            image on the list
     * @return index of the appended item
     */
    public final int append(String titlepart, String countrypart,
                            String contentpart, Image imgpart) {
        // Returns the new item's index, which SetImagePart can use later.
        this.elements.addElement(new FancyElement(titlepart, countrypart, contentpart,
                                             imgpart));
        repaint();
        return elements.size() - 1;
    }

    /**
     * Method to add only name
     * 
     * @param name
     *            name shown on the list
     * @return index of the appended item
     */
    public final int append(String name) {
        System.out.println("here append..");
        // Creates an element with only a title; country, content and image stay null.
        this.elements.addElement(new FancyElement(name));
        repaint();
        System.out.println("here append 2..");
        return elements.size() - 1;
    }

    /**
     * Set image for list elements dynamically.
     * 
     * @param icon Icon for item
     * @param index item number
     */
    public void SetImagePart(Image icon, int index) {

        // Throws if index is out of range, or if the element is not a FancyElement.
        FancyElement fancyElement = (FancyElement)this.elements.elementAt(index);
        fancyElement.setImagePart(icon);
        repaint();
    }

    /** {@inheritDoc} */
    protected void drawElement(final Graphics g, final int index, int y,
                               final boolean focused) {

        FancyElement fancyElement = (FancyElement)this.elements.elementAt(index);

        // fill the background
        int elementHeight = fancyElement.getHeight();
        // Restricts drawing to this row so the background and text cannot spill into the
        // neighbouring rows.
        g.setClip(0, y, this.width, elementHeight);
        if (focused) {
            g.setColor(theme.getBackgroundColorFocused());
            g.fillRect(0, y + theme.getBackgroundMarginTopAndBottom(),
                       width, elementHeight
                               - 2 * theme.getBackgroundMarginTopAndBottom());
        }
        // Border type 1 draws a two-pixel divider, first dark and then light; ARGB colour needs
        // the Nokia DirectGraphics classes.
        if (theme.getBorderType() == 1) {
            try {
                // Checking for the classes first means devices without them skip the border
                // instead of failing.
                Class.forName("com.nokia.mid.ui.DirectUtils");
                Class.forName("com.nokia.mid.ui.DirectGraphics");
                DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                // The border stops short of the scroll bar.
                final int borderWidth =
                    width - theme.getScrollBarMarginRight()
                            - theme.getScrollBarWidth();

                dg.setARGBColor(theme.getBorderColorDark());
                g.fillRect(0, y + elementHeight - 2, borderWidth, 1);
                dg.setARGBColor(theme.getBorderColorLight());
                g.fillRect(0, y + elementHeight - 1, borderWidth, 1);

            } catch (ClassNotFoundException e) {
            }
        }

        int x = theme.getTextOnlyMarginLeft();
        drawFancyElement(fancyElement, g, x, y, elementHeight, focused);
    }

    private void drawFancyElement(FancyElement fancyElement, Graphics g,
                                      int x, final int y1,
                                      final int elementHeight,
                                      final boolean focused) {
        int y = y1;

        Image image = fancyElement.getImagePart();
        if (image != null) {

            // With an icon, the text starts after the icon and a text margin; without one, it
            // starts at the text-only margin.
            x = theme.getImageMarginLeft();
            g.drawImage(image, x, y + elementHeight / 2,
                        Graphics.VCENTER | Graphics.LEFT);

            x += image.getWidth() + theme.getTextMarginLeftAndRight();
        }

        g.setColor(focused
                           ? theme.getTextColorFocused() : theme.getTextColor());

        // First part
        g.setFont(fancyElement.getFont());
        int lineHeight = fancyElement.getFont().getHeight();
        int padding = 0;
        // Strings are anchored at BOTTOM, so y moves down one line height before each draw.
        y += lineHeight + padding;
        g.drawString(fancyElement.getTitlePart(), x, y, Graphics.BOTTOM
                                                        | Graphics.LEFT);

        Font mediumFont = fancyElement.getMediumFont();
        g.setFont(mediumFont);
        int mediumLineHeight = mediumFont.getHeight();
        y += mediumLineHeight + padding;
        // Name-only elements have no country or content; drawing stops there
        try {
			g.drawString(fancyElement.getCountryPart(), x, y, Graphics.BOTTOM
			        | Graphics.LEFT);

            Font smallFont = fancyElement.getSmallFont();
            g.setFont(smallFont);
            int smallLineHeight = smallFont.getHeight();
            y += smallLineHeight + padding;
            g.drawString(fancyElement.getContentPart(), x, y, Graphics.BOTTOM
                                                              | Graphics.LEFT);
            // The white separator line goes 5 pixels below the content line, across the full
            // screen width.
            g.setColor(0xFFFFFF);
            g.drawLine(0, y+5, MMITMainMidlet.GetScreenWidth(), y+5);
        } catch (NullPointerException mex) {
        }
    }
}
