package com.selbelor.pickawire;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashClosesOnItsTimeoutAndYesTurnsSoundOnBeforeTheMenu() throws Exception {
        long shown = System.currentTimeMillis();
        Game.launch();
        Game.waitFor(SoundCheck.class);
        assertTrue(System.currentTimeMillis() - shown >= 2500);
        Game.tap(70, 190);
        Game.waitFor(MainMenu.class);
        assertTrue(MainMIDlet.isSoundPlay);
    }
}
