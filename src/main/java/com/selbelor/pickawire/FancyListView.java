/*
 * Shows a "Top Players" list of up to ten rows, and its back command returns to the score canvas.
 * One constructor appends name, country and score rows with a thumbnail each, and the other
 * appends names only. Both take the theme from the parent's display, set the wrap policy and
 * register this list as its own command listener. getObjects hands out the list's element vector
 * itself.
 */
package com.selbelor.pickawire;

import com.selbelor.nokia.uihelpers.CustomList;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * A sub class of FancyCustomList class.
 *
 */
public class FancyListView extends FancyCustomList implements  CommandListener{

    /**
     * Caps how many rows either constructor will append.
     */
    private final int MAX_ITEMS = 10;
    /** Thumbnail images. **/
    public Image[] thumbnail = new Image[MAX_ITEMS];
    private Command mbackCommand;
    
    /**
     * Constructor.
     *
     * @param title
     *            title.
     */
    public FancyListView(String title) {
        super(title);
    }

    /**
     * Constructor.
     *
     * @param parent
     *            midlet parent.
     * @param aName
     *            names.
     * @param aCountry
     *            country
     * @param aSCore
     *            score values.
     */
    public FancyListView(MIDlet parent, String[] aName,
                         String[] aCountry, String[] aSCore) {
        super("Top Players");
        // Set theme
        setTheme(CustomList.createTheme(Display.getDisplay(parent)));
        // Append items to the list
        int  itemIndex = 0;
        // itemIndex advances only on a non-null name, so appending stops at the first null: names
        // A, B, null give two rows, and the last eight passes recheck index 2. Every array must
        // have an entry at each index read.
        for (int i = 0; i < MAX_ITEMS; i++) {
            if (aName[itemIndex] != null) {
                // Each row loads the same thumbnail path into its own slot.
                thumbnail[itemIndex] = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                append(aName[itemIndex], aCountry[itemIndex], aSCore[itemIndex],
                       thumbnail[itemIndex]);
              itemIndex++;
            }
        }

        setFitPolicy(List.TEXT_WRAP_DEFAULT);
        mbackCommand=new Command("back",Command.BACK,1);
        this.addCommand(mbackCommand);
        this.setCommandListener(this);
        
    }
    
    /**
     * Returns the inherited element vector directly, so changes to it change the list's rows.
     */
    public Vector getObjects(){
    	return elements;
    }

    public FancyListView(MIDlet parent, String[] aName) {
        super("Top Players");
        // Set theme
        setTheme(CustomList.createTheme(Display.getDisplay(parent)));
        System.out.println("here...............");
        // Append items to the list
        int  itemIndex = 0;
        // Same stop-at-first-null rule as the other constructor, appending names only.
        for (int i = 0; i < MAX_ITEMS; i++) {
            if (aName[itemIndex] != null) {
               append(aName[itemIndex]);
              itemIndex++;
            }
        }
        
        setFitPolicy(List.TEXT_WRAP_DEFAULT);
        mbackCommand=new Command("back",Command.BACK,1);
        this.addCommand(mbackCommand);
        this.setCommandListener(this);
        
    }

    public void image() {
    }

	/**
	 * Only the back command is handled: it sets the shared MainMIDlet display to its score canvas.
	 */
	public void commandAction(Command c, Displayable d) {

		if (c == mbackCommand) {
			MainMIDlet.mMaintMidletS.mDisplay
			.setCurrent(MainMIDlet.mMaintMidletS.mScoreCanvas);
		}
	
	}



}
