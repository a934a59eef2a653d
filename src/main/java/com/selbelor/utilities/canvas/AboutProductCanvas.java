/*
 * Draws one image at the top-left corner with a ButtonClass back button over it. A tap goes to the
 * button's hit test, and on a hit the button calls ButtonClickNotification, which calls Exit. The
 * Back command reaches Exit directly. The button sits at (0, 0) until SetXYPositionOfButton moves
 * it.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen page with one image and a back button; the button or Back returns to the screen
 * it came from.
 */
public class AboutProductCanvas extends Canvas implements IButtonInterface, IExitNotifierInterface {

    private Image mImage;
    private ButtonClass mBackButton;
    private Displayable mBack;

    public AboutProductCanvas(String aImage, String aButtonImage, String aButtonPressedImage, Displayable aBack) {
        setFullScreenMode(true);
        mImage = MMITMainMidlet.loadImage(aImage);
        // The id 1 is passed on, but ButtonClickNotification ignores it because this is the only
        // button.
        mBackButton = new ButtonClass(aButtonImage, aButtonPressedImage, 0, 0, 1, this);
        mBack = aBack;
        MMITMainMidlet.SetBackCommand(this, this);
    }

    public void SetXYPositionOfButton(int aX, int aY) {
        mBackButton.SetCordinates(aX, aY);
    }

    protected void paint(Graphics g) {
        g.drawImage(mImage, 0, 0, 0);
        mBackButton.DrawButtons(g);
    }

    protected void pointerPressed(int aX, int aY) {
        mBackButton.IsButtonPointerPressed(aX, aY);
        // Repaints after every tap so that a hit shows the pressed image once; DrawButtons clears
        // the pressed flag after drawing.
        repaint();
    }

    public void ButtonClickNotification(int aId) {
        Exit();
    }

    public void Exit() {
        MMITMainMidlet.GetDisplay().setCurrent(mBack);
    }
}
