/*
 * Opens the main menu, taps (215, 295) on the 240x320 screen, and passes once the emulator's
 * current MIDlet is no longer this one.
 */
package com.selbelor.pickawire;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void theMenusExitButtonEndsTheMidlet() throws Exception {
        final MainMIDlet midlet = Game.menu();
        Game.tap(215, 295);
        Game.until("the MIDlet ended", new Game.Check() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
    }
}
