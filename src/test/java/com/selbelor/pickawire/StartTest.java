package com.selbelor.pickawire;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void splashClosesOnItsTimeoutAndYesTurnsSoundOnBeforeTheMenu() throws Exception {
        long shown = System.currentTimeMillis();
        Game.launch();
        Game.waitFor(SoundCheck.class);
        assertTrue(System.currentTimeMillis() - shown >= 2500);
        Game.tap(70, 190);
        final MainMenu menu = Game.waitFor(MainMenu.class);
        assertTrue(MainMIDlet.isSoundPlay);

        // The device pauses the MIDlet and resumes it: the menu stays, with no splash again.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Game.settled("the menu kept", new Game.Check() {
            public boolean holds() {
                return Game.current() == menu;
            }
        });
        assertSame(menu, MainMIDlet.mMaintMidletS.mMainMenu);
    }
}
