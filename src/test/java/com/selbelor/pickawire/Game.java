package com.selbelor.pickawire;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.ui.DisplayableUI;

import scoreserver.ScoreServer;

/**
 * Runs the MIDlet in MicroEmulator's headless host with the stand-in score server behind the
 * http proxy setting, and drives it as a user does.
 */
final class Game {

    /**
     * Set once by launch; non-null also tells menu that the MIDlet already runs.
     */
    static HttpServer server;
    static int port;

    /** A condition polled until it holds. */
    interface Check {
        boolean holds() throws Exception;
    }

    /** Starts the server and the MIDlet, once a JVM. */
    static synchronized void launch() throws Exception {
        if (server != null) {
            return;
        }
        // Binding port 0 yields a free port, freed again for the server.
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
        server = ScoreServer.start(port);
        // The game's http requests go through the proxy, so URLs on any host reach the local
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // A 240 by 320 screen; the tap coordinates in the tests assume this size.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
            "com.selbelor.pickawire.MainMIDlet"});
        waitFor(SplashScreenView.class);
    }

    /** Launches if needed, passing the splash with a tap and answering No; else opens the menu. */
    static MainMIDlet menu() throws Exception {
        if (server == null) {
            launch();
            // Any tap passes the splash screen.
            tap(10, 10);
            waitFor(SoundCheck.class);
            // Where the No answer sits on the sound screen; the assert checks sound stayed off.
            tap(160, 190);
            waitFor(MainMenu.class);
            assertFalse(MainMIDlet.isSoundPlay);
        } else {
            // Later calls build a fresh menu and wait until it, not the old one, is current.
            MainMIDlet.mMaintMidletS.StartMainMenu();
            until("the new menu", new Check() {
                public boolean holds() {
                    return current() == MainMIDlet.mMaintMidletS.mMainMenu;
                }
            });
        }
        return MainMIDlet.mMaintMidletS;
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return access().getCurrent();
    }

    static void tap(int x, int y) {
        access().pointerPressed(x, y);
    }

    static void until(String what, Check check) throws Exception {
        // Polls every 20 ms and fails after 15 seconds, naming the screen then current.
        long end = System.currentTimeMillis() + 15000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; current screen " + current());
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the check holds and still holds once the screen changes under way are done: a
     * screen stays current for a moment after the next one has been asked for.
     */
    static void settled(String what, Check check) throws Exception {
        until(what, check);
        // 300 ms lets a pending screen change take over before the second check.
        Thread.sleep(300);
        until(what, check);
    }

    static <T> T waitFor(final Class<T> type) throws Exception {
        until(type.getSimpleName(), new Check() {
            public boolean holds() {
                return type.isInstance(current());
            }
        });
        // Reads current() again, so a screen shown since the check can make the cast fail.
        return type.cast(current());
    }

    /** Waits for the alert with this title and text. */
    static void alert(final String title, final String text) throws Exception {
        until(title + ": " + text, new Check() {
            public boolean holds() {
                return current() instanceof Alert && title.equals(((Alert) current()).getTitle())
                    && text.equals(((Alert) current()).getString());
            }
        });
    }

    /** Chooses the current screen's command with this label. */
    static void command(String label) throws Exception {
        Displayable screen = current();
        // The emulator keeps a screen's commands in its private ui field, read here by reflection.
        Field field = Displayable.class.getDeclaredField("ui");
        field.setAccessible(true);
        Vector commands = ((DisplayableUI) field.get(screen)).getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            // The first command with exactly this label is chosen; case matters.
            if (command.getLabel().equals(label)) {
                access().commandAction(command, screen);
                return;
            }
        }
        fail("no command " + label + " on " + screen);
    }

    /** Sends a score straight to the stand-in server, as another player's game does. */
    static void seed(String name, String country, int score, String mode) throws Exception {
        board(mode + "&Name=" + name + "&Country=" + country + "&Score=" + score);
    }

    /** The stand-in server's top-ten answer for a mode. */
    static String board(String mode) throws Exception {
        // mode is appended to the game code; the other parameters ask for ten entries in ascending
        // order.
        InputStream in = new URL("http://127.0.0.1:" + port + "/score/TopTenScore.aspx?mode=1&ecount=10&order=asc&Gamecode="
            + MainMIDlet.GameCode + mode).openStream();
        String body = new String(in.readAllBytes(), "UTF-8");
        in.close();
        return body;
    }

    /** The name of the best entry of a mode, as the game shows it. */
    static String top(String mode) throws Exception {
        String body = board(mode);
        // The first entry's name runs up to the first '#'; underscores stand for spaces.
        return body.substring(0, body.indexOf('#')).replace('_', ' ');
    }

    /** A private field of the game's, read as the tests need it. */
    static Object field(Object owner, String name) throws Exception {
        // Walks up the superclasses; past the last one the NoSuchFieldException goes to the
        // caller.
        for (Class type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    static Vector wires(MainCanvas canvas) throws Exception {
        return (Vector) field(canvas, "mWireVector");
    }

    /** A point on the top wire, clear of the pause corner. */
    static int[] onTopWire(MainCanvas canvas, boolean hit) throws Exception {
        Vector wires = wires(canvas);
        // The last wire in the vector is taken as the top one.
        Wire top = (Wire) wires.lastElement();
        for (int y = 0; y < 320; y += 3) {
            for (int x = 0; x < 240; x += 3) {
                // Steps of 3 pixels, skipping the corner x >= 195, y <= 45; hit false finds a
                // point off the wire.
                if ((x < 195 || y > 45) && top.mWireRectangle.contains(x, y) == hit) {
                    return new int[] {x, y};
                }
            }
        }
        fail("no point found");
        return null;
    }
}
