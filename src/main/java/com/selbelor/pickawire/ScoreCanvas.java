/*
 * Shows the top-ten leaderboard for the current game mode and lets the player switch mode, rename
 * the local player and open the full list. getScore reads the saved local name and score for the
 * mode, then getScoreData fetches rows of the form name#country#score<br/> over HTTP and parses
 * them into three parallel ten-slot arrays that paint and FancyListView read. Once rows arrive, an
 * MMITThread calls back into LoadFlag, which fetches one country flag at a time, guarded by
 * isGetFlag and advancing index after each reply. PostScoreData separately parses a post reply and
 * tells the player whether currentUser, with the score given to submitScore, is among the top ten.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.HttpConnectionHandler;
import com.selbelor.utilities.canvas.ILoadingScreenCallback;
import com.selbelor.utilities.tools.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class ScoreCanvas extends Canvas implements IButtonInterface, LoadingFlagCallBack, IMmitThreadInterface {

    MainMIDlet mMidlet;
    private Image mBackGround;
    private Image mFlagImage;
    FancyListView mListView = new FancyListView("Score");
    private ButtonClass mViewMoreScore;
    private ButtonClass mChangeNameButton;
    private ButtonClass mBackButton;
    private ButtonClass mClassicButton;
    private ButtonClass mTimeButton;
    private Command ok, skip, mBack;
    private TextField mLocalNameTextfield;
    private final int BUTTON_ID_VIEWMORE = 1;
    private final int BUTTON_ID_CHANGENAME = 2;
    private final int BUTTON_ID_BACK = 3;
    private final int BUTTON_ID_CLASSIC = 4;
    private final int BUTTON_ID_TIME = 5;
    /**
     * Parallel rows of the leaderboard: slot k of mName, mScore and mCountry describe the same
     * player, and a null slot means no row was parsed there; getScore clears all ten before each
     * fetch.
     */
    private String[] mName = new String[10];
    private String[] mScore = new String[10];
    private String[] mCountry = new String[10];
    int mTopCount = 0;
    private String returnData = "";
    /**
     * The query ends at Gamecode=, so getScore appends MainMIDlet.GameCode and then the mode
     * string directly to it.
     */
    public String link = "http://scoreserver.example/score/TopTenScore.aspx?mode=1&ecount=10&order=asc&Gamecode=";
    /**
     * LoadFlag appends a country name with spaces turned into underscores; the reply to this page
     * is read as the address of the flag image.
     */
    private String mFlagPageUrl = "http://scoreserver.example/CountryFlag/Getflag.aspx?country=";
    private FancyListView fancyListView;
    /**
     * Defaults shown until getScore reads the stored name and score for the mode; mLocalScore
     * holds a whole number as text and is parsed again on every paint.
     */
    private String mLocalPlayer = "Not Found";
    /**
     * Compared with each name in a post reply to find the player's own row; being static, it is
     * shared by all instances.
     */
    public static String currentUser = "Unknown";
    private String mLocalScore = "0";
    /**
     * Score handed in by submitScore and matched against the score column by PostScoreData.
     */
    private int mMainScore = 0;
    /**
     * Row whose flag LoadFlag fetches next; reset to 0 after each score load and advanced by the
     * flag callback.
     */
    private int index = 0;
    /**
     * True while a flag request is in progress, so thread ticks do not start another one.
     */
    private boolean isGetFlag = false;
    /**
     * Thread whose notifications drive LoadFlag; it is created in showNotify or getScoreData and
     * stopped once the flags are done.
     */
    MMITThread mThread;

    /*
     * (non-Javadoc) @see javax.microedition.lcdui.Canvas#showNotify()
     */



    protected void showNotify() {
        // Runs each time the canvas becomes visible, so images and buttons are rebuilt here and
        // mScoreCanvas marks the canvas as shown.
        super.showNotify();
        mScoreCanvas = this;
        mBackGround = MMITMainMidlet.loadImage("gameImage/scorebg.jpg");
        mViewMoreScore = new ButtonClass("gameButton/more.png", "gameButton/morep.png", 75, 160, BUTTON_ID_VIEWMORE, this);
        mChangeNameButton = new ButtonClass("gameButton/change.png", "gameButton/changep.png", 76, 275, BUTTON_ID_CHANGENAME, this);
        mBackButton = new ButtonClass("gameButton/backp1.png", "gameButton/backps1.png", 0, 0, BUTTON_ID_BACK, this);
        // The back button is placed from its own image size: its right edge sits 3 pixels in from
        // the screen's right and its bottom 2 pixels up from the bottom.
        mBackButton.SetCordinates(MMITMainMidlet.GetScreenWidth() - mBackButton.GetWidthOfImage() - 3, MMITMainMidlet.GetScreenHeight() - mBackButton.GetHeightOfImage() - 2);
        mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");

        // The mode now in use gets the image name without the trailing s (classic.png or time.png)
        // and the other mode the one with it, matching what ButtonClickNotification builds.
        if (OptionCanvas.option.endsWith("classic")) {
            mClassicButton = new ButtonClass("gameImage/classic.png", "gameImage/classics.png", 0, 0, BUTTON_ID_CLASSIC, this);
            mTimeButton = new ButtonClass("gameImage/times.png", "gameImage/times.png", 120, 0, BUTTON_ID_TIME, this);
        } else {
            mClassicButton = new ButtonClass("gameImage/classics.png", "gameImage/classics.png", 0, 0, BUTTON_ID_CLASSIC, this);
            mTimeButton = new ButtonClass("gameImage/time.png", "gameImage/time.png", 120, 0, BUTTON_ID_TIME, this);
        }

        // hideNotify clears this flag, so coming back to this canvas refetches only if the flag
        // has been set again.
        if (MainMIDlet.IsShowScore) {
            getScore(OptionCanvas.option);
        }
        // A new thread is made on each show; getScoreData starts it once rows have been parsed.
        mThread = new MMITThread(this, 1);
    }
    /**
     * Refers to this canvas while it is shown and is null after hideNotify; getScoreData uses it
     * to decide how to run its request.
     */
    ScoreCanvas mScoreCanvas;

    protected void hideNotify() {
        super.hideNotify();
        MainMIDlet.IsShowScore = false;
        mScoreCanvas = null;
    }

    public ScoreCanvas(MainMIDlet aMidlet) {
        mMidlet = aMidlet;
        this.setFullScreenMode(true);
        // The back command returns to the main menu through StartMainMenu.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                mMidlet.StartMainMenu();
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
     */
    protected void paint(Graphics g) {
        // Only the first leaderboard row is drawn here, at fixed coordinates, each missing field
        // falling back to Not Found or a zero time; the other rows appear in fancyListView.
        Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(newFont);
        g.setColor(255, 255, 255);
        g.drawImage(mBackGround, 0, 0, 0);

        if (mName[0] != null) {
            g.drawString(mName[0], 88, 102, 0);
        } else {
            g.drawString("Not Found", 88, 102, 0);
        }
        if (mCountry[0] != null) {

            g.drawString(mCountry[0], 88, 120, 0);
        } else {
            g.drawString("Not Found", 88, 120, 0);
        }

        if (mScore[0] != null) {
            g.drawString(mScore[0], 88, 138, 0);

        } else {
            g.drawString(MainCanvas.Convert_Time(0), 88, 138, 0);
        }
        g.drawString(mLocalPlayer, 80, 237, 0);
        // mLocalScore is parsed as an int before formatting, so it must hold digits; the
        // FileHandler default of 0 covers a missing record.
        if (mLocalScore != null) {
            g.drawString(Convert_Time(mLocalScore), 80, 252, 0);
        } else {
            g.drawString(MainCanvas.Convert_Time(0), 80, 252, 0);
        }


        mViewMoreScore.DrawButtons(g);
        mChangeNameButton.DrawButtons(g);
        // The drawn back button is only for devices without a hardware back key; pointerPressed
        // uses the same test, so a hidden button cannot be tapped.
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mBackButton.DrawButtons(g);
        }
        mClassicButton.DrawButtons(g);
        mTimeButton.DrawButtons(g);
    }

    /**
     * Parses the score text and formats it with MainCanvas.Convert_Time; non-numeric text throws
     * NumberFormatException, which getScoreData catches.
     */
    private String Convert_Time(String se) {
        return MainCanvas.Convert_Time(Integer.parseInt(se));
    }

    /**
     * Returns the NUL character past the end of the array, so the look-ahead for <br/> near the
     * end of a reply never indexes out of bounds.
     */
    static char peekChar(char[] data, int i) {
        return i < data.length ? data[i] : '\0';
    }

    /**
     * Gives false for null or non-numeric text instead of throwing, so a blank score column in a
     * post reply simply does not match.
     */
    private static boolean isScoreEqual(int aScore, String aText) {
        try {
            return aText != null && aScore == Integer.parseInt(aText);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Empties every row, then loads the top ten of this mode. */
    public void getScore(String mode) {
        // Clearing first means a short or failed reply leaves empty rows rather than rows from the
        // other mode.
        for (int j = 0; j < mScore.length; j++) {
            mName[j] = null;
            mCountry[j] = null;
            mScore[j] = null;
        }
        String url = link + MainMIDlet.GameCode + mode;
        // Name and score are stored per mode, keyed by the prefix plus OptionCanvas.option, for
        // example PlayerNameclassic.
        mLocalPlayer = FileHandler.ReadData("PlayerName" + OptionCanvas.option, "Not found");
        mLocalScore = FileHandler.ReadData("Score" + OptionCanvas.option, "0");
        try {
            // An IOException leaves the cleared rows in place; a SecurityException brings this
            // canvas back on screen.
            getScoreData(url);
        } catch (IOException ex) {
        } catch (SecurityException ex) {
            mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
        }
    }

    public void getScoreData(String url) throws IOException {
        System.out.println("url " + url);
        // The request runs through HttpConnectionHandler, whose callback receives the reply body
        // as one string.
        HttpConnectionHandler handler = new HttpConnectionHandler(url, new ILoadingScreenCallback() {

            public void LoadingCanvasCallback(String string) {
                // A null reply or one shorter than three characters counts as a failed connection.
                if (string != null && string != "" && string.length() >= 3) {
                    System.out.println("nnnnnnnnn " + string);
                    returnData = string;
                    char[] mDataArray = returnData.toCharArray();

                    // Each array has its own write index; reaching ten in any of them ends the
                    // parse.
                    int nameIndex = 0, scoreIndex = 0, countryIndex = 0;


                    String text = "";
                    // Parse state: isName while reading a name, isCountry while reading a country,
                    // and neither while reading the score up to <br/>.
                    boolean isName = true, isCountry = false;

                    // Each entry has the form name#country#score<br/>
                    for (int i = 0; i < mDataArray.length;) {
                        // Example: Ann_Lee#United_States#125<br/> yields name Ann Lee, country
                        // United States and score text 125, each # closing a field and <br/>
                        // closing the row.
                        if (mDataArray[i] != '#' && isName) {

                            text = text + String.valueOf(mDataArray[i]);
                            i++;
                            continue;
                        } else if (mDataArray[i] == '#' && isName) {

                            if (nameIndex >= mName.length) {
                                break;
                            }
                            mName[nameIndex++] = text;
                            // Underscores in the reply stand for spaces, so they are turned back
                            // here; LoadFlag does the reverse for countries.
                            mName[nameIndex - 1] = mName[nameIndex - 1].replace('_', ' ');
                            System.out.println("name=" + mName[nameIndex - 1]);
                            text = "";

                            isName = false;
                            isCountry = true;

                            i++;

                            continue;

                        } else if (mDataArray[i] != '#' && isCountry) {
                            text = text + String.valueOf(mDataArray[i]);
                            i++;
                            continue;
                        } else if (mDataArray[i] == '#' && isCountry) {
                            if (countryIndex >= mCountry.length) {
                                break;
                            }
                            mCountry[countryIndex++] = text;
                            mCountry[countryIndex - 1] = mCountry[countryIndex - 1].replace('_', ' ');
                            System.out.println("Country=" + mCountry[nameIndex - 1]);
                            text = "";

                            isName = false;
                            isCountry = false;
                            i++;
                            continue;

                        } else if (!isName && !isCountry && (mDataArray[i] != '#' && mDataArray[i] != '<' && peekChar(mDataArray, i + 1) != 'b' && peekChar(mDataArray, i + 2) != 'r' && peekChar(mDataArray, i + 3) != '/' && peekChar(mDataArray, i + 4) != '>')) {

                            // A score character is kept when it is not # or < and none of the next
                            // four characters sits where the b, r, / or > of a <br/> tag would.
                            text = text + String.valueOf(mDataArray[i]);
                            i++;
                            continue;
                        } else if (mDataArray[i] == '<' && peekChar(mDataArray, i + 1) == 'b' && peekChar(mDataArray, i + 2) == 'r' && peekChar(mDataArray, i + 3) == '/' && peekChar(mDataArray, i + 4) == '>') {
                            if (scoreIndex >= mScore.length) {
                                break;
                            }
                            // The score is stored raw here and becomes a time string in the loop
                            // below.
                            mScore[scoreIndex++] = text;

                            System.out.println("Score=" + mScore[scoreIndex - 1]);

                            text = "";
                            isName = true;
                            isCountry = false;
                            // Skips the five characters of <br/> and starts the next row with a
                            // name.
                            i += 5;

                        } else {
                            // Characters that fit no state, such as a # after the score, are
                            // dropped.
                            i++;
                        }
                    }

                    // Each score text is formatted with Convert_Time; one that is not a whole
                    // number becomes null, so that row shows no score and the load goes on.
                    for (int ind = 0; ind < mName.length; ind++) {
                        if (mScore[ind] != null) {
                            try {
                                mScore[ind] = Convert_Time(mScore[ind]);
                            } catch (NumberFormatException e) {
                                mScore[ind] = null;
                            }
                        }

                    }
                    // The full list view is rebuilt from the same arrays, so View more shows the
                    // rows just parsed.
                    fancyListView = new FancyListView(MainMIDlet.mMaintMidletS, mName, mCountry, mScore);
                    // index restarts at the first row so flag loading covers the new list from the
                    // top; the thread is made again if LoadFlag had stopped and dropped it.
                    index = 0;
                    if(mThread==null){
                    mThread = new MMITThread(ScoreCanvas.this, 1);
                    }
                    // Starting the thread begins the flag loads, one row per LoadFlag call that
                    // finds no request in progress.
                    mThread.StartThread(500);
                    mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
                    return;
                } else {
                    // Cancel on the failure alert returns to this canvas.
                    showConnectionFailure(ScoreCanvas.this);
                }
            }
        });
        // While this canvas is hidden the handler is started directly; while it is shown the
        // handler is put on screen instead.
        if (mScoreCanvas == null) {
            handler.startp(true);
        } else {
            mMidlet.mDisplay.setCurrent(handler);
        }
    }

    /** Tells the player the connection failed; Cancel goes back to aBack. */
    private void showConnectionFailure(final Displayable aBack) {
        Alert alert = new Alert("Connection failure");
        // Alert.FOREVER keeps the message up until Cancel is chosen; the listener then replaces it
        // with aBack.
        alert.setTimeout(Alert.FOREVER);
        alert.setString("Unable to establish connection. Please try again!");
        alert.addCommand(new Command("Cancel", Command.OK, 0));
        alert.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                MainMIDlet.mMaintMidletS.mDisplay.setCurrent(aBack);
            }
        });
        MMITMainMidlet.GetDisplay().setCurrent(alert);
    }

    protected void pointerPressed(int x, int y) {

        super.pointerPressed(x, y);

        // Each button gets the same point and tests its own bounds; the repaint shows any pressed
        // image.
        mViewMoreScore.IsButtonPointerPressed(x, y);
        mChangeNameButton.IsButtonPointerPressed(x, y);

        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mBackButton.IsButtonPointerPressed(x, y);
        }
        mClassicButton.IsButtonPointerPressed(x, y);
        mTimeButton.IsButtonPointerPressed(x, y);

        repaint();
    }

    /*
     * (non-Javadoc)
     * @see com.selbelor.utilities.buttonclass.IButtonInterface#ButtonClickNotification(int)
     */
    public void ButtonClickNotification(int i) {

        // The mode buttons act only when the other mode is active, so tapping the current mode
        // neither rebuilds the buttons nor refetches.
        switch (i) {
            case BUTTON_ID_CLASSIC:
                if (OptionCanvas.option.endsWith("time")) {



                    // The option becomes the bare mode name, which still passes the endsWith
                    // checks; the buttons are then rebuilt to mark the new mode and its scores are
                    // fetched.
                    OptionCanvas.option = "classic";

                    mClassicButton = new ButtonClass("gameImage/classic.png", "gameImage/classic.png", 0, 0, BUTTON_ID_CLASSIC, this);
                    mTimeButton = new ButtonClass("gameImage/times.png", "gameImage/times.png", 120, 0, BUTTON_ID_TIME, this);

                    getScore(OptionCanvas.option);
                }
                break;

            case BUTTON_ID_TIME:
                if (OptionCanvas.option.endsWith("classic")) {
                    OptionCanvas.option = "time";

                    mClassicButton = new ButtonClass("gameImage/classics.png", "gameImage/classics.png", 0, 0, BUTTON_ID_CLASSIC, this);
                    mTimeButton = new ButtonClass("gameImage/time.png", "gameImage/time.png", 120, 0, BUTTON_ID_TIME, this);

                    getScore(OptionCanvas.option);
                }
                break;

            case BUTTON_ID_BACK:
                mMidlet.StartMainMenu();
                break;
            case BUTTON_ID_CHANGENAME:
                enterLocalNameForm();
                break;
            case BUTTON_ID_VIEWMORE:
                // fancyListView is built by getScoreData, so the full list reflects the last
                // successful fetch.
                mMidlet.mDisplay.setCurrent(fancyListView);
                break;
            default:

                break;
        }
        repaint();
    }

    private void enterLocalNameForm() {
        // A new form is built on every call, including when the empty-name alert sends the player
        // back, so no earlier text is kept.
        Form f = new Form("Name");
        f.append("Enter your name:");
        ok = new Command("OK", Command.OK, 1);
        mBack = new Command("Back", Command.BACK, 0);
        skip = new Command("Skip", Command.OK, 2);
        // Names are capped at 15 characters of any kind of input.
        mLocalNameTextfield = new TextField("Name", null, 15, TextField.ANY);
        f.append(mLocalNameTextfield);
        f.addCommand(ok);
        f.addCommand(skip);
        f.addCommand(mBack);
        f.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == ok) {

                    // An empty name is refused with an alert whose Cancel reopens the form.
                    if (mLocalNameTextfield.getString().equals("")) {
                        Alert alert = new Alert("Error");
                        alert.setTimeout(Alert.FOREVER);
                        alert.addCommand(new Command("Cancel", Command.BACK, 1));
                        alert.setString("Please enter player name.");
                        alert.setCommandListener(new CommandListener() {

                            public void commandAction(Command c, Displayable d) {
                                enterLocalNameForm();
                            }
                        });
                        mMidlet.mDisplay.setCurrent(alert);
                    } else {
                        mLocalPlayer = mLocalNameTextfield.getString();
                        // Saved under the key for the current mode only, the same key getScore
                        // reads, so each mode keeps its own name.
                        FileHandler.WriteData("PlayerName" + OptionCanvas.option, mLocalPlayer);

                        mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
                    }

                }
                // Skip and Back both leave without saving and return to the score canvas.
                if (c == skip) {
                    mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
                }
                if (c == mBack) {
                    mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
                }
            }
        });
        mMidlet.mDisplay.setCurrent(f);

    }

    public void submitScore(int aScore) {
        // Only records the score; PostScoreData looks for it in the reply, so this must be called
        // before that reply is parsed.
        mMainScore = aScore;

    }

    String postData;

    public void PostScoreData(String url) throws IOException {
        System.out.println(" url " + url);
        // Reply rows here are name#country#score#extra<br/>, one field more than the top-ten
        // reply; the extra field is collected and then dropped at <br/>.
        HttpConnectionHandler handler = new HttpConnectionHandler(url, new ILoadingScreenCallback() {

            public void LoadingCanvasCallback(String string) {
                postData = string;
                System.out.println(" daat " + string);
                if (string == null) {
                    // Nothing came back: the player is told and can submit again.
                    showConnectionFailure(MainMIDlet.mMaintMidletS.mSubmitScore);
                    return;
                }
                // Local arrays, so a post does not change the rows this canvas shows.
                String[] Name = new String[10];
                String[] Country = new String[10];
                String[] Score = new String[10];

                char[] mDataArray = string.toCharArray();

                int nameIndex = 0, rankIndex = 0, countryIndex = 0, scoreIndex = 0;


                String text = "";
                boolean isName = true, isScore = false, isCountry = false, isTopScorer = false;

                System.out.println(mDataArray.length);
                for (int i = 0; i < mDataArray.length;) {
                    if (mDataArray[i] != '#' && isName) {
                        text = text + String.valueOf(mDataArray[i]);
                        i++;
                        continue;
                    } else if (mDataArray[i] == '#' && isName) {

                        if (nameIndex >= Name.length) {
                            break;
                        }
                        Name[nameIndex++] = text;
                        Name[nameIndex - 1] = Name[nameIndex - 1].replace('_', ' ');
                        System.out.println("name=" + Name[nameIndex - 1]);
                        text = "";

                        isName = false;
                        isCountry = true;

                        i++;

                        continue;

                    } else if (mDataArray[i] != '#' && isCountry) {
                        text = text + String.valueOf(mDataArray[i]);
                        i++;
                        continue;
                    } else if (mDataArray[i] == '#' && isCountry) {
                        if (countryIndex >= Country.length) {
                            break;
                        }
                        Country[countryIndex++] = text;
                        Country[countryIndex - 1] = Country[countryIndex - 1].replace('_', ' ');
                        System.out.println("Country=" + Country[nameIndex - 1]);
                        text = "";

                        isName = false;
                        isCountry = false;
                        isScore = true;
                        i++;
                        continue;

                    } else if (mDataArray[i] != '#' && isScore) {
                        text = text + String.valueOf(mDataArray[i]);
                        i++;
                        continue;
                    } else if (mDataArray[i] == '#' && isScore) {
                        if (scoreIndex >= Score.length) {
                            break;
                        }
                        // The score stays raw text, since isScoreEqual compares it as a number
                        // with mMainScore.
                        Score[scoreIndex++] = text;

                        System.out.println("Score=" + Score[nameIndex - 1]);

                        text = "";
                        isName = false;
                        isCountry = false;
                        isScore = false;
                        i++;
                        continue;

                    } else if (!isName && !isCountry && (mDataArray[i] != ' ' && mDataArray[i] != '<' && peekChar(mDataArray, i + 1) != 'b' && peekChar(mDataArray, i + 2) != 'r' && peekChar(mDataArray, i + 3) != '/' && peekChar(mDataArray, i + 4) != '>')) {

                        // Collects the extra field, stopping at a space or at <br/>; the text is
                        // cleared when the row ends.
                        text = text + String.valueOf(mDataArray[i]);
                        i++;
                        continue;
                    } else if (mDataArray[i] == '<' && peekChar(mDataArray, i + 1) == 'b' && peekChar(mDataArray, i + 2) == 'r' && peekChar(mDataArray, i + 3) == '/' && peekChar(mDataArray, i + 4) == '>') {

                        text = "";
                        isName = true;
                        isCountry = false;
                        i += 5;

                    } else {
                        i++;
                    }
                }
                // Example: with currentUser Ann and mMainScore 125, a row Ann#India#125#3<br/> at
                // rank 0 gives the first-rank message and at any later rank the top-ten message;
                // name and score must both match, and the first match ends the search.
                for (int rank = 0; rank < 10; rank++) {
                    System.out.println(" name " + Name[rank] + "  score  /" + Score[rank] + " oooooooooooooo" + mMainScore);
                    if (currentUser.equals(Name[rank]) && isScoreEqual(mMainScore, Score[rank])) {

                        isTopScorer = true;
                        String message = "";
                        if (rank == 0) {
                            message = "You have achieved 1st rank :)";
                        } else {
                            message = "You are among the 10 top scorer in the world :)";
                        }
                        Alert alert = new Alert("Congratulations");
                        alert.setTimeout(Alert.FOREVER);
                        alert.setString(message);
                        Command ok = new Command("Cancel", Command.OK, 0);
                        alert.addCommand(ok);
                        alert.setCommandListener(new CommandListener() {

                            public void commandAction(Command c, Displayable d) {
                                MainMIDlet.mMaintMidletS.mDisplay.setCurrent(MainMIDlet.mMaintMidletS.mMainMenu);
                            }
                        });
                        MMITMainMidlet.GetDisplay().setCurrent(alert);
                        break;
                    }
                }

                // Reached when no row matched, also when the reply held no rows; both alerts lead
                // back to the main menu.
                if (!isTopScorer) {
                    Alert alert = new Alert("Alert");
                    alert.setTimeout(Alert.FOREVER);
                    alert.setString("You are not among the top scorer :( Best of luck for next time.");
                    Command ok = new Command("Cancel", Command.OK, 0);
                    alert.addCommand(ok);
                    alert.setCommandListener(new CommandListener() {

                        public void commandAction(Command c, Displayable d) {
                            MainMIDlet.mMaintMidletS.mDisplay.setCurrent(MainMIDlet.mMaintMidletS.mMainMenu);
                        }
                    });
                    MMITMainMidlet.GetDisplay().setCurrent(alert);
                }

            }
        });
        mMidlet.mDisplay.setCurrent(handler);
    }

    private void getFlag(String url, final int pos) {
        System.out.println("url " + url);
        // Marks a flag request as in progress before starting it so LoadFlag waits; pos is the row
        // whose image gets replaced.
        isGetFlag = true;
        HttpConnectionHandler handle = new HttpConnectionHandler(url, new ILoadingScreenCallback() {

            public void LoadingCanvasCallback(String string) {
                try {
                    // The reply text is taken as the address of the flag image, which getImage
                    // downloads.
                    mFlagImage = getImage(string);
                    fancyListView.SetImagePart(mFlagImage, pos);

                } catch (IOException ex) {
                    // On a read failure or bad image data the thumbnail goes back into mFlagImage,
                    // and the list row keeps whatever image it had.
                    mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");

                } catch (IllegalArgumentException EX) {

                    mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                } catch (NullPointerException e) {
                } catch (Exception e) {
                }
                // A flag that cannot be loaded does not hold up the ones after it.
                isGetFlag = false;
                // index rises once per reply but never past the list size; when it equals the
                // size, every row has had a try and the thread stops.
                if (index < fancyListView.elements.size()) {
                    index++;
                }
                if (index == fancyListView.elements.size() && mThread != null) {
                    mThread.StopThread();
                }
            }
        });

        handle.startp(true);
    }

    public Image getImage(String url) throws IOException {

        // Downloads the whole resource and decodes it as an image, returning null when url is null
        // or the bytes do not decode.
        Image im = null;
        try {

            ByteArrayOutputStream bStrm = null;
            if (url != null) {
                // Backslashes become slashes, so a path written with backslashes still works as an
                // address.
                url = url.replace('\\', '/');
                ContentConnection connection = (ContentConnection) Connector.open(url);
                DataInputStream iStrm = null;
                try {
                    iStrm = connection.openDataInputStream();
                    byte imageData[];
                    int length = (int) connection.getLength();
                    // With a known length the body is read in one readFully call; with -1, an
                    // unknown length, it is copied byte by byte until end of stream.
                    if (length != -1) {
                        imageData = new byte[length];
                        iStrm.readFully(imageData);
                    } else {
                        bStrm = new ByteArrayOutputStream();
                        int ch;
                        while ((ch = iStrm.read()) != -1) {
                            bStrm.write(ch);
                        }
                        imageData = bStrm.toByteArray();
                        bStrm.close();

                    }
                    // A decode failure is swallowed and leaves im null.
                    try {
                        im = Image.createImage(imageData, 0, imageData.length);
                    } catch (Exception e) {
                    }
                } finally {
                    // The stream and connection are closed even when reading throws; an
                    // IOException still reaches the catch in getFlag.
                    if (iStrm != null) {
                        iStrm.close();
                    }
                    if (connection != null) {
                        connection.close();
                    }
                    if (bStrm != null) {
                        bStrm.close();
                    }
                }

            }
        } catch (NullPointerException e) {
        }
        // Set true here as well; the getFlag callback clears it only after this method returns.
        isGetFlag = true;
        return im;

    }

    public void LoadFlag(String country) {
        try {
            // Called on each thread tick; the country argument is not read, the row comes from
            // index, and a tick is skipped while a flag request is in progress so flags load one
            // after another.
            if (isGetFlag) {
                return;
            }
            // Rows without a country request nothing; spaces go back to underscores for the query,
            // the reverse of the parse.
            if (mCountry[index] != null && mCountry[index] != "") {

                getFlag(mFlagPageUrl + mCountry[index].replace(' ', '_'), index);
                // Row 9 is the last of ten, so the thread is stopped and dropped; getScoreData
                // makes a new one on the next load.
                if (index == 9 && mThread != null) {
                    mThread.StopThread();
                    mThread = null;
                }
                repaint();
            }
        } catch (Exception e) {
        }

    }

    public void MMITThreadNotificationCallback(int aNumber) {

        // Each notification from mThread tries to load the next flag.
        LoadFlag("India");
    }
}
