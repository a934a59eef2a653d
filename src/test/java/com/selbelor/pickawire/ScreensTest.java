package com.selbelor.pickawire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;
import com.selbelor.utilities.tools.FileHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.ModeRecordingDisplay;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import scoreserver.ScoreServer;

/**
 * Each screen the game offers, driven through MicroEmulator as a user taps and chooses commands.
 */
public class ScreensTest {

    /** From the menu, taps Play, then Classic or Time. */
    static MainCanvas play(boolean classic) throws Exception {
        Game.menu();
        Game.tap(150, 75);
        Game.waitFor(OptionCanvas.class);
        Game.tap(100, classic ? 285 : 245);
        return game(classic ? 100 : 60);
    }

    /** Waits for a new game canvas holding this many wires. */
    static MainCanvas game(final int wires) throws Exception {
        Game.until("a new game", new Game.Check() {
            public boolean holds() throws Exception {
                return Game.current() instanceof MainCanvas && Game.wires((MainCanvas) Game.current()).size() == wires;
            }
        });
        return (MainCanvas) Game.current();
    }

    /** The first tap, on the top wire, then a second on the clock. */
    static void begin() throws Exception {
        int[] at = Game.onTopWire((MainCanvas) Game.current(), true);
        Game.tap(at[0], at[1]);
        Game.until("the clock running", new Game.Check() {
            public boolean holds() {
                return MainCanvas.mGameState == GameState.PLAYING;
            }
        });
        final int start = MainMIDlet.mTotalTime;
        Game.until("a second counted", new Game.Check() {
            public boolean holds() {
                return MainMIDlet.mTotalTime != start;
            }
        });
    }

    /** Taps the top wire and waits until it is gone. */
    static void pick(final MainCanvas canvas) throws Exception {
        final int left = Game.wires(canvas).size() - 1;
        int[] at = Game.onTopWire(canvas, true);
        Game.tap(at[0], at[1]);
        Game.until("a wire picked", new Game.Check() {
            public boolean holds() throws Exception {
                return Game.wires(canvas).size() == left;
            }
        });
    }

    static LevelComplete clear(MainCanvas canvas) throws Exception {
        while (!Game.wires(canvas).isEmpty()) {
            pick(canvas);
        }
        return Game.waitFor(LevelComplete.class);
    }

    /** Runs the clock of a Time game out. */
    static LevelFailed fail() throws Exception {
        begin();
        MainMIDlet.mTotalTime = 1;
        return Game.waitFor(LevelFailed.class);
    }

    static TextField nameField() throws Exception {
        return (TextField) Game.waitFor(Form.class).get(1);
    }

    /** Taps Classic or Time on the options and checks the mode the game canvas starts in. */
    static void start(final ModeRecordingDisplay display, boolean classic) throws Exception {
        display.modeWhenShown = null;
        Game.tap(100, classic ? 285 : 245);
        Game.until("the game canvas started", new Game.Check() {
            public boolean holds() {
                return display.modeWhenShown != null;
            }
        });
        assertEquals(classic ? "classic" : "time", display.modeWhenShown);
        game(classic ? 100 : 60);
        Game.command("Back");
        Game.waitFor(OptionCanvas.class);
    }

    @Test
    public void optionsMoveTheWireStyleAndStartEitherModeAfterTheOther() throws Exception {
        MainMIDlet midlet = Game.menu();
        Game.tap(150, 75);
        Game.waitFor(OptionCanvas.class);
        Game.tap(170, 110);
        Game.until("wire style 2", new Game.Check() {
            public boolean holds() {
                return OptionCanvas.mWireNumber == 1;
            }
        });
        Display real = midlet.mDisplay;
        ModeRecordingDisplay display = new ModeRecordingDisplay(real);
        midlet.mDisplay = display;
        try {
            start(display, true);
            start(display, false);
            start(display, true);
        } finally {
            midlet.mDisplay = real;
        }
        Game.tap(215, 295);
        Game.waitFor(MainMenu.class);
    }

    @Test
    public void classicGameCountsUpPicksOnlyTheTopWireAndEndsInLevelComplete() throws Exception {
        MainCanvas canvas = play(true);
        assertEquals(0, MainMIDlet.mTotalTime);
        begin();
        assertEquals(100, Game.wires(canvas).size());
        assertTrue(MainMIDlet.mTotalTime > 0);
        int[] beside = Game.onTopWire(canvas, false);
        Game.tap(beside[0], beside[1]);
        pick(canvas);
        assertEquals(99, Game.wires(canvas).size());
        clear(canvas);
        Game.command("Back");
        Game.waitFor(OptionCanvas.class);
    }

    @Test
    public void timeGameCountsDownToLevelFailedWhoseButtonsAct() throws Exception {
        final MainCanvas canvas = play(false);
        Game.tap(100, 300);
        Game.until("the clock counting down", new Game.Check() {
            public boolean holds() {
                return MainMIDlet.mTotalTime < 60;
            }
        });
        String best = FileHandler.ReadData("localstime", "0");
        MainMIDlet.mTotalTime = 2;
        Game.waitFor(LevelFailed.class);
        assertEquals(0, MainMIDlet.mTotalTime);
        assertEquals(best, FileHandler.ReadData("localstime", "0"));
        // Shown again, as after an interruption, the canvas starts a new round instead of failing.
        MainMIDlet.mMaintMidletS.mDisplay.setCurrent(canvas);
        Game.until("the game shown again", new Game.Check() {
            public boolean holds() {
                return Game.current() == canvas;
            }
        });
        Thread.sleep(1000);
        assertSame(canvas, Game.current());
        Game.command("Back");
        Game.waitFor(OptionCanvas.class);
        Game.tap(100, 245);
        game(60);
        fail();
        Game.tap(180, 112);
        game(60);
        fail();
        Game.tap(170, 148);
        Game.waitFor(OptionCanvas.class);
        assertEquals(best, FileHandler.ReadData("localstime", "0"));
    }

    @Test
    public void pauseScreenResumesStartsANewGameAndGoesHome() throws Exception {
        MainCanvas canvas = play(true);
        begin();
        pick(canvas);
        Game.tap(220, 20);
        Game.until("paused", new Game.Check() {
            public boolean holds() {
                return MainCanvas.mGameState == GameState.PAUSED;
            }
        });
        final int paused = MainMIDlet.mTotalTime;
        Game.tap(170, 90);
        Game.until("resumed", new Game.Check() {
            public boolean holds() {
                return MainCanvas.mGameState == GameState.GAMEINITIAL;
            }
        });
        assertEquals(paused, MainMIDlet.mTotalTime);
        begin();
        Game.tap(220, 20);
        Game.tap(170, 125);
        assertEquals(canvas, game(100));
        assertEquals(GameState.GAMEINITIAL, MainCanvas.mGameState);
        assertEquals(0, MainMIDlet.mTotalTime);
        begin();
        Game.tap(220, 20);
        Game.tap(175, 160);
        Game.waitFor(OptionCanvas.class);
    }

    @Test
    public void levelCompleteKeepsTheBestTimeShowsTheTopPlayerAndReplays() throws Exception {
        Game.menu();
        Game.seed("Top_Player", "India", 1, "classic");
        Game.seed("Time_Player", "Spain", 1, "time");
        play(false);
        Game.command("Back");
        Game.waitFor(OptionCanvas.class);
        Game.tap(100, 285);
        MainCanvas canvas = game(100);
        begin();
        String before = FileHandler.ReadData("localsclassic", "0");
        final LevelComplete complete = clear(canvas);
        int time = MainMIDlet.mTotalTime;
        assertEquals(time, Game.field(complete, "mExactTime"));
        int best = "0".equals(before) ? time : Math.min(time, Integer.parseInt(before));
        assertEquals(String.valueOf(best), FileHandler.ReadData("localsclassic", "0"));
        assertEquals(Game.top("classic"), MainMIDlet.mMaintMidletS.mSubmitScore.mName);
        Game.tap(180, 112);
        canvas = game(100);
        begin();
        MainMIDlet.mTotalTime = best + 50;
        clear(canvas);
        assertEquals(String.valueOf(best), FileHandler.ReadData("localsclassic", "0"));
        Game.tap(185, 148);
        Game.waitFor(OptionCanvas.class);
    }

    /** Enters a name on Submit score's name form, first with none. */
    static void enterName(String name) throws Exception {
        Game.tap(100, 100);
        nameField();
        Game.command("OK");
        Game.alert("Error", "Please enter player name.");
        Game.command("Cancel");
        nameField().setString(name);
        Game.command("OK");
        Game.waitFor(SubmitScore.class);
    }

    static void chooseCountry(String country) throws Exception {
        Game.tap(100, 170);
        List countries = Game.waitFor(List.class);
        InputStream file = ScreensTest.class.getResourceAsStream("/res/CountryName.txt");
        assertEquals(new String(file.readAllBytes(), "UTF-8").split(",").length, countries.size());
        file.close();
        for (int i = 0; i < countries.size(); i++) {
            if (country.equals(countries.getString(i))) {
                countries.setSelectedIndex(i, true);
            }
        }
        Game.access().commandAction(List.SELECT_COMMAND, countries);
        Game.waitFor(SubmitScore.class);
        assertEquals(country, FileHandler.ReadData("Country", ""));
    }

    static SubmitScore submitAfterWinning(boolean classic) throws Exception {
        MainCanvas canvas = play(classic);
        begin();
        clear(canvas);
        Game.tap(180, 80);
        return Game.waitFor(SubmitScore.class);
    }

    @Test
    public void submitScoreAsksForNameAndCountryThenPostsATopTenScoreInEitherMode() throws Exception {
        submitAfterWinning(true);
        String time = String.valueOf(Game.field(MainMIDlet.mMaintMidletS.mLevelComplete, "mExactTime"));
        Game.tap(60, 230);
        Game.alert("Error", "Please enter player name and Country.");
        Game.command("Cancel");
        Game.waitFor(SubmitScore.class);
        enterName("Ann Lee");
        chooseCountry("India");
        Game.tap(60, 230);
        assertEquals("Congratulations", Game.waitFor(Alert.class).getTitle());
        assertEquals(time, FileHandler.ReadData("Scoreclassic", "0"));
        assertEquals("Ann Lee", FileHandler.ReadData("PlayerNameclassic", ""));
        Game.command("Cancel");
        Game.waitFor(MainMenu.class);

        submitAfterWinning(false);
        enterName("Ann Lee");
        Game.tap(60, 230);
        assertEquals("Congratulations", Game.waitFor(Alert.class).getTitle());
        Game.command("Cancel");
        Game.waitFor(MainMenu.class);

        // With the server down the flag keeps its thumbnail and the post failure is told.
        Game.server.stop(0);
        try {
            submitAfterWinning(false);
            Thread.sleep(500);
            assertNotNull(SubmitScore.mFlagImage);
            Game.tap(60, 230);
            Game.alert("Connection failure", "Unable to establish connection. Please try again!");
            Game.command("Cancel");
            Game.waitFor(SubmitScore.class);
        } finally {
            Game.server = ScoreServer.start(Game.port);
        }
        Game.command("Back");
        Game.waitFor(MainMenu.class);
    }

    @Test
    public void scoresShowTheServersTopTenSwitchModeChangeNameAndViewMore() throws Exception {
        Game.menu();
        Game.seed("Bob_Roy", "United_States", 2, "classic");
        Game.seed("Cy", "Sri_Lanka", 3, "classic");
        Game.seed("Di", "Japan", 30, "time");
        OptionCanvas.option = "classic";
        final ScoreCanvas scores = MainMIDlet.mMaintMidletS.mScoreCanvas;
        final String[] names = (String[]) Game.field(scores, "mName");
        Game.tap(160, 145);
        Game.settled("the classic top ten", new Game.Check() {
            public boolean holds() throws Exception {
                return Game.current() == scores && Game.top("classic").equals(names[0]);
            }
        });
        assertEquals(FileHandler.ReadData("PlayerNameclassic", "Not found"), Game.field(scores, "mLocalPlayer"));
        assertEquals(FileHandler.ReadData("Scoreclassic", "0"), Game.field(scores, "mLocalScore"));

        Game.tap(100, 175);
        final FancyListView list = Game.waitFor(FancyListView.class);
        assertEquals(Game.board("classic").split("<br/>").length, list.elements.size());
        Game.until("the flags", new Game.Check() {
            public boolean holds() {
                for (int i = 0; i < list.elements.size(); i++) {
                    if (((FancyCustomList.FancyElement) list.elements.elementAt(i)).getImagePart() == list.thumbnail[i]) {
                        return false;
                    }
                }
                return true;
            }
        });
        Game.command("back");
        Game.waitFor(ScoreCanvas.class);

        Game.tap(100, 290);
        nameField().setString("Zed");
        Game.command("OK");
        Game.waitFor(ScoreCanvas.class);
        assertEquals("Zed", FileHandler.ReadData("PlayerNameclassic", ""));

        Game.tap(170, 15);
        Game.settled("the time top ten", new Game.Check() {
            public boolean holds() throws Exception {
                return Game.current() == scores && Game.top("time").equals(names[0]);
            }
        });
        assertEquals("time", OptionCanvas.option);

        Game.server.stop(0);
        try {
            Game.tap(50, 15);
            Game.alert("Connection failure", "Unable to establish connection. Please try again!");
        } finally {
            Game.server = ScoreServer.start(Game.port);
        }
        Game.command("Cancel");
        Game.waitFor(ScoreCanvas.class);
        Game.tap(215, 300);
        Game.waitFor(MainMenu.class);
    }

    @Test
    public void aboutAndHelpOpenFromTheMenuAndReturn() throws Exception {
        MainMenu menu = (MainMenu) Game.menu().mMainMenu;
        Game.tap(170, 180);
        Game.waitFor(AboutCanvas.class);
        Game.tap(120, 160);
        assertEquals(menu, Game.waitFor(MainMenu.class));
        Game.tap(170, 220);
        Game.waitFor(AboutProductCanvas.class);
        Game.tap(210, 290);
        assertEquals(menu, Game.waitFor(MainMenu.class));
    }

    @Test
    public void storeAndLikeHandTheirUrlsToTheDevice() throws Exception {
        final ArrayList<String> shown = new ArrayList<String>();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                shown.add(text);
            }
        });
        Game.menu();
        Game.tap(160, 110);
        Game.tap(20, 295);
        Game.until("two URLs handed on", new Game.Check() {
            public boolean holds() {
                return shown.size() == 2;
            }
        });
        assertTrue(shown.contains("MIDlet requests that the device handle the following URL: http://www.apps-store.example/moreapps/j2me/moreapps.aspx?client=100"));
        assertTrue(shown.contains("MIDlet requests that the device handle the following URL: https://www.facebook.com/pages/Sample-Studio/100000000000000"));
    }

    @Test
    public void backCommandsOfOptionsGameAndScoresLeadWhereTheirNotifiersSay() throws Exception {
        play(true);
        Game.command("Back");
        Game.waitFor(OptionCanvas.class);
        Game.command("Back");
        Game.waitFor(MainMenu.class);
        Game.seed("Eve", "Kenya", 9, OptionCanvas.option);
        Game.tap(160, 145);
        Game.settled("the scores", new Game.Check() {
            public boolean holds() throws Exception {
                return Game.current() instanceof ScoreCanvas && ((String[]) Game.field(Game.current(), "mName"))[0] != null;
            }
        });
        Game.command("Back");
        Game.waitFor(MainMenu.class);
    }
}
