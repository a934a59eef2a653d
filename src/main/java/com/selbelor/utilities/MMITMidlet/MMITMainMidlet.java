package com.selbelor.utilities.MMITMidlet;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Keeps the MIDlet, its display and the screen size the game is laid out for, and offers the
 * helpers every screen shares.
 */
public class MMITMainMidlet {

    /**
     * Zero or null until InitializeMMITMidlet runs; the getters return them as they stand.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;
    private static MIDlet mMidlet;
    private static Display mDisplay;
    private static String mName;

    /**
     * Must be called before any canvas is built, since the canvases read the size in their
     * constructors.
     */
    public static void InitializeMMITMidlet(int aWidth, int aHeight, MIDlet aMidlet, Display aDisplay, String aName) {
        mScreenWidth = aWidth;
        mScreenHeight = aHeight;
        mMidlet = aMidlet;
        mDisplay = aDisplay;
        mName = aName;
    }

    public static int GetScreenWidth() {
        return mScreenWidth;
    }

    public static int GetScreenHeight() {
        return mScreenHeight;
    }

    public static Display GetDisplay() {
        return mDisplay;
    }

    public static MIDlet GetMidlet() {
        return mMidlet;
    }

    /**
     * Name given at start-up; FileHandler keeps its data in the record store of that name.
     */
    public static String GetName() {
        return mName;
    }

    /**
     * Loads /res/ + aPath; null when the image cannot be read.
     */
    public static Image loadImage(String aPath) {
        try {
            // aPath is relative to /res/, so it takes no leading slash.
            return Image.createImage("/res/" + aPath);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Gives the screen a Back command that calls aNotifier.Exit().
     */
    public static void SetBackCommand(Displayable aScreen, final IExitNotifierInterface aNotifier) {
        final Command back = new Command("Back", Command.BACK, 1);
        aScreen.addCommand(back);
        // A screen keeps one listener, so this replaces any earlier one; it answers Back only.
        aScreen.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == back) {
                    aNotifier.Exit();
                }
            }
        });
    }

    /**
     * A device with a keypad has its own back key (the right soft key); a touch-only device
     * reports no keyboard, and the screens then draw their own back buttons.
     */
    public static boolean IsHardwareBackKeySupported() {
        String keyboard = System.getProperty("com.nokia.keyboard.type");
        // A platform without the property counts as having no hardware back key.
        return keyboard != null && !"None".equals(keyboard);
    }

    /**
     * Hands the URL to the device, which opens it in its browser.
     */
    public static void LaunchBrowser(String aUrl) {
        try {
            // mMidlet must be set first. A URL the device cannot handle is ignored, and the
            // returned flag is dropped.
            mMidlet.platformRequest(aUrl);
        } catch (ConnectionNotFoundException e) {
        }
    }
}
