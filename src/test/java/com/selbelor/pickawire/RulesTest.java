/*
 * Runs the game once, then reroutes its HTTP proxy to a local server that gives back whatever the
 * static answer holds. Each test sets the answer, triggers a fetch, and polls the game's fields or
 * screens until the parsed result appears. Pure helpers are checked directly: time formatting, the
 * random range, wire hit areas and storage.
 */
package com.selbelor.pickawire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbelor.utilities.tools.FileHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the game rests on: the clock's format, the random range, the wires' hit areas, the
 * storage, and the parsing of the server's three answers.
 */
public class RulesTest {

    /** What the canned server answers to any request. */
    static volatile String answer = "";

    /** The game starts, and its http requests go to a server with canned answers. */
    @BeforeClass
    public static void launch() throws Exception {
        Game.launch();
        // Game.launch has already pointed the proxy at the score server; moving the port here
        // sends every later game request to this server instead.
        HttpServer canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        canned.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The answer is read on each request, so a test can change it between fetches; it
                // is volatile because the server thread reads it.
                byte[] body = answer.getBytes("UTF-8");
                // A length of -1 means the reply has no body, which covers the empty answer; 0
                // would mean a chunked body.
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        canned.start();
        System.setProperty("http.proxyPort", String.valueOf(canned.getAddress().getPort()));
    }

    @Test
    public void convertTimeWritesHoursMinutesAndSeconds() {
        assertEquals("00:00:00", MainCanvas.Convert_Time(0));
        assertEquals("00:00:59", MainCanvas.Convert_Time(59));
        assertEquals("00:01:00", MainCanvas.Convert_Time(60));
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05", MainCanvas.Convert_Time(3725));
        // 90000 seconds is 25 hours; hours do not wrap at 24.
        assertEquals("25:00:00", MainCanvas.Convert_Time(90000));
    }

    @Test
    public void randomNumbersReachBothEndsOfTheirRange() {
        // Slots 1 to 7 record which numbers were drawn, and slot 0 records that orientation 2 came
        // up at least once.
        boolean[] seen = new boolean[8];
        // Over 2000 draws, the chance of never seeing a given value from 1 to 7 is (6/7)^2000, so
        // a miss means the range is wrong.
        for (int i = 0; i < 2000; i++) {
            int number = RandomNumberGenerator.GetRandomNumber(1, 7);
            assertTrue(number >= 1 && number <= 7);
            seen[number] = true;
            int orientation = RandomNumberGenerator.GetRandomNumber(1, 2);
            assertTrue(orientation == 1 || orientation == 2);
            seen[0] |= orientation == 2;
        }
        for (int i = 0; i < seen.length; i++) {
            assertTrue("never drew " + i, seen[i]);
        }
    }

    /** How many of the points along a line through the wire it takes as hits. */
    static int hits(Wire wire, boolean across) {
        int count = 0;
        // Walks 600 points along the horizontal line y = 100 (across) or the vertical line x =
        // 100, counting those inside the wire's rectangle.
        for (int p = -100; p < 500; p++) {
            if (across ? wire.mWireRectangle.contains(p, 100) : wire.mWireRectangle.contains(100, p)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void eachWireIsHitTwentyPixelsEitherSideOfItsImage() {
        // The placeholder wires are 8 pixels thick: 20 + 8 + 20, both edges included.
        int vertical = 0;
        int horizontal = 0;
        for (int i = 0; i < 40; i++) {
            Wire wire = new Wire();
            // A wire with 49 hits across is taken as vertical; any other wire must give 49 down,
            // as a horizontal one.
            if (hits(wire, true) == 49) {
                vertical++;
            } else {
                assertEquals(49, hits(wire, false));
                horizontal++;
            }
        }
        // Orientation is drawn at random, so among 40 wires both kinds are expected to turn up.
        assertTrue(vertical > 0 && horizontal > 0);
    }

    @Test
    public void fileHandlerGivesTheDefaultThenTheLastValueWritten() {
        assertEquals("none", FileHandler.ReadData("RulesKey", "none"));
        FileHandler.WriteData("RulesKey", "first");
        // A second key written between the two writes of RulesKey checks that the rewrite replaces
        // RulesKey's own record and leaves OtherKey as it was.
        FileHandler.WriteData("OtherKey", "other");
        FileHandler.WriteData("RulesKey", "second");
        assertEquals("second", FileHandler.ReadData("RulesKey", "none"));
        assertEquals("other", FileHandler.ReadData("OtherKey", "none"));
    }

    @Test
    public void scoreCanvasReadsTheTopTenAndAShortAnswerIsAConnectionFailure() throws Exception {
        final ScoreCanvas scores = MainMIDlet.mMaintMidletS.mScoreCanvas;
        final String[] names = (String[]) Game.field(scores, "mName");
        final String[] countries = (String[]) Game.field(scores, "mCountry");
        final String[] times = (String[]) Game.field(scores, "mScore");
        MainMIDlet.IsShowScore = false;
        // Records are split on <br/> and fields on '#', with underscores shown as spaces; 3725
        // becomes 01:02:05 and the non-numeric x1 leaves the time null.
        answer = "Al_Bo#New_Zealand#3725<br/>Cy#India#x1<br/>";
        scores.getScoreData("http://scoreserver.example/score/TopTenScore.aspx");
        Game.until("the list read", new Game.Check() {
            public boolean holds() {
                return "Cy".equals(names[1]);
            }
        });
        assertEquals("Al Bo", names[0]);
        assertEquals("New Zealand", countries[0]);
        assertEquals("01:02:05", times[0]);
        assertEquals("India", countries[1]);
        assertNull(times[1]);
        Game.waitFor(ScoreCanvas.class);
        // The answer is no flag address: each flag fails, and the loader still goes through all.
        until(scores, "index", 2);

        // A two-character answer is treated as a connection failure, not as an empty list.
        answer = "ab";
        scores.getScoreData("http://scoreserver.example/score/TopTenScore.aspx");
        Game.alert("Connection failure", "Unable to establish connection. Please try again!");
    }

    @Test
    public void submitScoreReadsTheTopPlayerOrNoneFromAnEmptyAnswer() throws Exception {
        final SubmitScore submit = MainMIDlet.mMaintMidletS.mSubmitScore;
        // Cleared so that the wait below sees an image set by this fetch.
        SubmitScore.mFlagImage = null;
        // The record has only two fields and no country, so the game shows its thumbnail in place
        // of a flag.
        answer = "Top_One#12<br/>";
        submit.getScoreData("http://www.game-server.example/score/TopTenScore.aspx");
        Game.until("no country, so the thumbnail", new Game.Check() {
            public boolean holds() {
                return SubmitScore.mFlagImage != null;
            }
        });

        // Only the first record, the top player, is read.
        answer = "Top_One#Sri_Lanka#12<br/>Next#India#20<br/>";
        submit.getScoreData("http://www.game-server.example/score/TopTenScore.aspx");
        Game.until("the top player read", new Game.Check() {
            public boolean holds() {
                return "12".equals(SubmitScore.mScore);
            }
        });
        assertEquals("Top One", submit.mName);
        assertEquals("Sri Lanka", submit.mCountry);

        // An empty answer gives score "0" and name "Not found".
        answer = "";
        submit.getScoreData("http://www.game-server.example/score/TopTenScore.aspx");
        Game.until("no top player", new Game.Check() {
            public boolean holds() {
                return "0".equals(SubmitScore.mScore) && "Not found".equals(submit.mName);
            }
        });

        // The space inside the score is skipped, so "3 4" reads as 34.
        answer = "Al#India#3 4<br/>";
        submit.getScoreData("http://www.game-server.example/score/TopTenScore.aspx");
        Game.until("a space in the score passed over", new Game.Check() {
            public boolean holds() {
                return "34".equals(SubmitScore.mScore);
            }
        });
    }

    @Test
    public void postScoreDataFindsThePlayersRankByNameAndScore() throws Exception {
        ScoreCanvas scores = MainMIDlet.mMaintMidletS.mScoreCanvas;
        ScoreCanvas.currentUser = "Ann Lee";
        // The posted answers carry a fourth field, the rank; the player's row is matched by the
        // name set above (underscores as spaces) and this score, 5.
        scores.submitScore(5);
        // Ann Lee with score 5 at rank 2 gives the top-ten message.
        answer = "Bo#India#3#1<br/>Ann_Lee#Spain#5#2<br/>";
        scores.PostScoreData("http://www.game-server.example/score/TopTenScore.aspx");
        Game.alert("Congratulations", "You are among the 10 top scorer in the world :)");
        // The same match at rank 1 gives the first-rank message.
        answer = "Ann_Lee#Spain#5#1<br/>Bo#India#7#2<br/>";
        scores.PostScoreData("http://www.game-server.example/score/TopTenScore.aspx");
        Game.alert("Congratulations", "You have achieved 1st rank :)");
        // The name matches but the score 6 is not 5, so there is no match and the not-among
        // message is shown.
        answer = "Bo#India#3#1<br/>Ann_Lee#Spain#6#2<br/>";
        scores.PostScoreData("http://www.game-server.example/score/TopTenScore.aspx");
        Game.alert("Alert", "You are not among the top scorer :( Best of luck for next time.");
    }

    static void until(final Object list, final String field, final int value) throws Exception {
        Game.until(field + " " + value, new Game.Check() {
            public boolean holds() throws Exception {
                // Reads a private int field by reflection and compares it after unboxing; polling
                // absorbs the delay of the event thread.
                return ((Integer) Game.field(list, field)) == value;
            }
        });
    }

    @Test
    public void topTenListFocusesWithKeysAndPressesAndScrollsWithADrag() throws Exception {
        MainMIDlet.IsShowScore = false;
        StringBuilder ten = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            ten.append("P").append(i).append("#India#").append(10 + i).append("<br/>");
        }
        answer = ten.toString();
        final ScoreCanvas scores = MainMIDlet.mMaintMidletS.mScoreCanvas;
        scores.getScoreData("http://scoreserver.example/score/TopTenScore.aspx");
        Game.settled("ten rows", new Game.Check() {
            public boolean holds() throws Exception {
                return Game.current() == scores && "P9".equals(((String[]) Game.field(scores, "mName"))[9]);
            }
        });
        // A tap at (100, 175) on the score screen opens the top-ten list view.
        Game.tap(100, 175);
        FancyListView list = Game.waitFor(FancyListView.class);
        assertEquals(10, list.elements.size());
        int rowHeight = ((FancyCustomList.FancyElement) list.elements.elementAt(0)).getHeight();
        // This is the largest scroll CustomList.ScrollTo allows; for example, 40 pixel rows on a
        // 320 pixel view give 400 - 320 = 80.
        int bottom = 10 * rowHeight - list.getHeight();
        assertTrue(bottom > 0);
        // Nine DOWN presses take the focus from row 0 to row 9, and keeping row 9 in view clamps
        // the scroll to bottom.
        for (int i = 0; i < 9; i++) {
            Game.access().keyPressed(list.getKeyCode(Canvas.DOWN));
        }
        until(list, "mFocused", 9);
        assertEquals(bottom, Game.field(list, "mScrollY"));
        // With 40 pixel rows, row 8 spans 320 to 360, which lies within the window from 80 to 400,
        // so the scroll stays at bottom.
        Game.access().keyPressed(list.getKeyCode(Canvas.UP));
        until(list, "mFocused", 8);
        assertEquals(bottom, Game.field(list, "mScrollY"));

        // With the list scrolled to bottom, a tap at rowHeight / 2 lands on row (20 + 80) / 40 =
        // 2, which is bottom / rowHeight, in the 40 pixel example.
        Game.tap(10, rowHeight / 2);
        until(list, "mFocused", bottom / rowHeight);
        // The tap stored rowHeight / 2 as the last pointer y, so dragging 30 pixels further down
        // scrolls the list back by 30.
        Game.access().pointerDragged(10, rowHeight / 2 + 30);
        until(list, "mScrollY", bottom - 30);
        // A drag far past the top clamps the scroll to 0.
        Game.access().pointerDragged(10, 10000);
        until(list, "mScrollY", 0);
        Game.command("back");
        Game.waitFor(ScoreCanvas.class);
    }
}
