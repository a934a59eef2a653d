/*
 * Draws a fixed background with a line image scrolled downward in two stacked copies; calling
 * moveBg each frame before draw loops the scroll.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Background 
{
	private int Y1=0;

	/**
	 * Starts one screen height above Y1 so the second copy covers the gap the first leaves.
	 */
	private int Y2=-MMITMainMidlet.GetScreenHeight();

	private Image mBgImage;
	private Image mLineImage;
	public static int mSpeed =10;

	public Background() 
	{
		mLineImage =MMITMainMidlet.loadImage("gameImage/line.png");
		mBgImage =MMITMainMidlet.loadImage("gameImage/background.jpg");
	}


	public void draw(Graphics g)
	{		
		g.drawImage(mBgImage, 0, 0, 0);

		g.drawImage(mLineImage, 0, Y1, 0);	
		g.drawImage(mLineImage, 0, Y2, 0);

	}

	public void moveBg()
	{
		Y1+=mSpeed;
		Y2+=mSpeed;

		if(Y1>=MMITMainMidlet.GetScreenHeight())
		{
			// With height 320 and speed 10, Y1 hits 320 as Y2 reaches 0, then wraps to -320 above
			// it.
			Y1=-MMITMainMidlet.GetScreenHeight();
		}
		if(Y2>=MMITMainMidlet.GetScreenHeight())
		{
			Y2=-MMITMainMidlet.GetScreenHeight();
		}
	}
}
