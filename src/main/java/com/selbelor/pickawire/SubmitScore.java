/*
 * Canvas screen where the player sets a name and country and submits a score; the same class also
 * fetches score lists and country flags over HTTP. showNotify reads the stored name and country,
 * starts a background read of the country list and builds the buttons. Touches in the two text
 * areas open a country List or a name Form, which store the choice and return to this canvas. The
 * submit button stores the new score locally when it is lower than the stored one and hands a
 * query URL to the score canvas. getScoreData parses one returned entry into the name, score and
 * country fields and then requests the matching flag.
 */
package com.selbelor.pickawire;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.HttpConnectionHandler;
import com.selbelor.utilities.canvas.ILoadingScreenCallback;
import com.selbelor.utilities.rectangle.Rectangle;
import com.selbelor.utilities.tools.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class SubmitScore extends Canvas implements IButtonInterface {

    private Image mPopupImage;
    /**
     * Static and drawn at (162, 5) by paint; the flag callbacks replace it, and the thumbnail
     * image fills in when no flag is had.
     */
    public static Image mFlagImage = null;
    private ButtonClass mBackButton;
    private ButtonClass mSubmitButton;
    /**
     * Touch areas given as corner coordinates that enclose the drawn text: the country at y 175
     * lies in 150..200, and the player name at y 105 lies in 80..130.
     */
    private Rectangle mCountryRect = new Rectangle(20, 150, 220, 200, false);
    private Rectangle mPlayerRect = new Rectangle(20, 80, 220, 130, false);
    /**
     * Filled by the background fileRead thread one element at a time and read by ShowCountry, so
     * access to it has to stay synchronized.
     */
    private Vector mCountryVector = new Vector(1, 1);
    private String mCountryName = null;
    private String mPlayerName = null;
    /**
     * Ids given to each ButtonClass and passed back to ButtonClickNotification to tell the buttons
     * apart.
     */
    private final int SUBMIT_BUTTON = 1;
    private final int BACK_BUTTON = 2;
    /**
     * Holds this canvas so the anonymous listeners can make it current again.
     */
    private SubmitScore mScores;
    private MainMIDlet mMidlet;
    /**
     * Set only through submitScore; it is the value compared with the stored score and sent in the
     * URL.
     */
    private int mMainScore = 0;
    private String mLocalPlayer = "Not Found";
    private String mLocalScore = "0";
    public String mName;
    public static String mScore;
    public String mCountry;
    private String returnData = "";
    /**
     * The game code and option are appended to this; submitting also adds Name, Country and Score
     * parameters.
     */
    public String link = "http://www.game-server.example/score/TopTenScore.aspx?mode=1&ecount=10&order=asc&Gamecode=";
    /**
     * A country name is appended with spaces turned to underscores.
     */
    private String mFlagPageUrl = "http://www.game-server.example/CountryFlag/Getflag.aspx?country=";

    public SubmitScore() {
        setFullScreenMode(true);
        mScores = this;
        mMidlet = MainMIDlet.mMaintMidletS;
        // The back command leads to the main menu, the same as the on-screen back button.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                GoToMainMenu();
            }
        });

    }

    protected void showNotify() {
        super.showNotify();
        // A thread is created on every show but is started only while the country list is still
        // empty.
        final Thread t = new Thread(new Runnable() {

            public void run() {
                fileRead();
            }
        });
        // The countries are read once; each later show would append them again.
        if (mCountryVector.isEmpty()) {
            t.start();
        }
        // "Not found" is the marker for nothing stored; ButtonClickNotification refuses to submit
        // while either value still equals it.
        mCountryName = FileHandler.ReadData("Country", "Not found");
        mPlayerName = FileHandler.ReadData("PlayerName" + OptionCanvas.option, "Not found");
        mPopupImage = MMITMainMidlet.loadImage("gameImage/popup_1.png");
        if (!"Not found".equals(mCountryName)) {
            System.out.println("uuuuuuuurl " + mFlagPageUrl + mCountryName.replace(' ', '_'));
            // A stored "New Zealand", for example, is requested as "New_Zealand".
            getFlag(mFlagPageUrl + mCountryName.replace(' ', '_'));
        }
        mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
        mSubmitButton = new ButtonClass("gameImage/submit.png", "gameImage/submit.png", 35, 215, SUBMIT_BUTTON, this);
        mBackButton = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 200, 280, BACK_BUTTON, this);
    }

    /**
     * The area checks run before the buttons get the press. The back button is only checked when
     * there is no hardware back key, matching what paint draws.
     */
    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        if (mCountryRect.contains(x, y)) {
            ShowCountry();
        } else if (mPlayerRect.contains(x, y)) {
            enterLocalNameForm();
        }
        mSubmitButton.IsButtonPointerPressed(x, y);
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mBackButton.IsButtonPointerPressed(x, y);
        }
        repaint();
    }

    protected void paint(Graphics g) {
        g.drawRect(0, 0, 240, 320);
        g.setColor(200, 100, 100);
        g.fillRect(0, 0, 240, 320);
        // The popup is centred: a 200 px wide image on a 240 px screen is drawn at x = 20.
        g.drawImage(mPopupImage, (MMITMainMidlet.GetScreenWidth() - mPopupImage.getWidth()) / 2, (MMITMainMidlet.GetScreenHeight() - mPopupImage.getHeight()) / 2, 0);
        mSubmitButton.DrawButtons(g);
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mBackButton.DrawButtons(g);
        }
        g.drawString(mCountryName, 30, 175, 0);
        g.drawString(mPlayerName, 30, 105, 0);
        g.drawImage(mFlagImage, 162, 5, 0);
    }

    /**
     * Reads the resource one byte at a time as characters; each comma adds the text gathered since
     * the previous comma as one name, and any other byte, line breaks included, joins the current
     * name. An IOException ends the read, keeping the names already added.
     */
    private void fileRead() {
        InputStream is = getClass().getResourceAsStream("/res/CountryName.txt");
        int chars;
        String country = null;
        try {
            while ((chars = is.read()) != -1) {
                if (chars == ',') {
                    mCountryVector.addElement(country);
                    country = null;
                } else {
                    if (country == null) {
                        country = String.valueOf((char) chars);
                    } else {
                        country += String.valueOf((char) chars);
                    }

                }
            }
            is.close();
        } catch (IOException ex) {
        }
    }

    private void ShowCountry() {
        String[] countries;
        // The countries may still be being read: size and copy are taken together.
        synchronized (mCountryVector) {
            countries = new String[mCountryVector.size()];
            mCountryVector.copyInto(countries);
        }
        // The List is built from the snapshot, so names added after it was taken appear only when
        // the list is opened again.
        final List mCountryList = new List("Country", List.IMPLICIT, countries, null);
        final Command mBackcmd = new Command("Back", Command.BACK, 0);
        mCountryList.addCommand(mBackcmd);
        mCountryList.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == mBackcmd) {
                    MainMIDlet.mMaintMidletS.mDisplay.setCurrent(mScores);
                } else if (c == List.SELECT_COMMAND) {
                    int i = mCountryList.getSelectedIndex();
                    // The chosen name is shown, its flag is requested and it is stored under
                    // "Country" for the next show.
                    mCountryName = mCountryList.getString(i);
                    getFlag(mFlagPageUrl + mCountryName.replace(' ', '_'));
                    FileHandler.WriteData("Country", mCountryName);
                    MainMIDlet.mMaintMidletS.mDisplay.setCurrent(mScores);
                }
            }
        });
        MainMIDlet.mMaintMidletS.mDisplay.setCurrent(mCountryList);
    }

    /**
     * Only records the score; nothing is sent until the submit button is pressed.
     */
    public void submitScore(int aScore) {
        mMainScore = aScore;
    }

    /**
     * Builds a fresh Form on each call; the TextField takes at most 15 characters.
     */
    private void enterLocalNameForm() {

        final Form f = new Form("Name");
        f.append("Enter your name:");
        final Command ok = new Command("OK", Command.SCREEN, 1);
        final Command mBack = new Command("Back", Command.BACK, 0);
        final Command skip = new Command("Skip", Command.SCREEN, 2);
        final TextField mLocalNameTextfield = new TextField("Name", null, 15, TextField.ANY);
        f.append(mLocalNameTextfield);
        f.addCommand(ok);
        f.addCommand(skip);
        f.addCommand(mBack);
        f.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == ok) {
                    // An empty name shows an alert whose command builds a new, empty Form, so the
                    // player cannot save an empty name through OK.
                    if (mLocalNameTextfield.getString().equals("")) {
                        Alert a = new Alert("Error");
                        a.setTimeout(Alert.FOREVER);
                        a.addCommand(new Command("Cancel", Command.BACK, 1));
                        a.setString("Please enter player name.");
                        a.setCommandListener(new CommandListener() {

                            public void commandAction(Command c, Displayable d) {
                                enterLocalNameForm();
                            }
                        });
                        mMidlet.mDisplay.setCurrent(a);
                    } else {
                        mPlayerName = mLocalNameTextfield.getString();
                        FileHandler.WriteData("PlayerName" + OptionCanvas.option, mPlayerName);
                        mMidlet.mDisplay.setCurrent(mScores);
                    }

                }
                // Skip and Back both return without changing the stored name.
                if (c == skip) {
                    mMidlet.mDisplay.setCurrent(mScores);

                }
                if (c == mBack) {
                    mMidlet.mDisplay.setCurrent(mScores);
                }
            }
        });
        mMidlet.mDisplay.setCurrent(f);
    }

    public void ButtonClickNotification(int i) {
        switch (i) {
            case SUBMIT_BUTTON:

                // Both the player name and the country must have been set away from their "Not
                // found" defaults.
                if (!("Not found".equals(mPlayerName)) && !("Not found".equals(mCountryName))) {
                    try {
                        mLocalPlayer = FileHandler.ReadData("PlayerName" + OptionCanvas.option, "Not Found");
                        mLocalScore = FileHandler.ReadData("Score" + OptionCanvas.option, "0");

                        // A lower score counts as better: a stored "45" and a new 30 gives 30 <
                        // 45, so 30 and the current name are saved. A stored "0" counts as no
                        // score yet. A stored value that is not a number makes parseInt throw
                        // NumberFormatException, which the IllegalArgumentException handler below
                        // turns into a return to the main menu.
                        if (mMainScore < (Integer.parseInt(mLocalScore)) || "0".equals(mLocalScore)) {
                            mLocalPlayer = ScoreCanvas.currentUser = mPlayerName;
                            mLocalScore = String.valueOf(mMainScore);
                            FileHandler.WriteData("PlayerName" + OptionCanvas.option, mLocalPlayer);
                            FileHandler.WriteData("Score" + OptionCanvas.option, String.valueOf(mMainScore));
                        }
                        ScoreCanvas.currentUser = mPlayerName;
                        String user = mPlayerName.replace(' ', '_');
                        String country = mCountryName.replace(' ', '_');
                        // With name "Ann Lee", country "New Zealand" and score 42, the query ends
                        // in "&Name=Ann_Lee&Country=New_Zealand&Score=42".
                        String url = link + MainMIDlet.GameCode + OptionCanvas.option + "&Name=" + user + "&Country=" + country + "&Score=" + mMainScore;

                        try {
                            // The score canvas gets the score first and then the URL to post; an
                            // IOException from either call is dropped.
                            MainMIDlet.mMaintMidletS.mScoreCanvas.submitScore(mMainScore);
                            MainMIDlet.mMaintMidletS.mScoreCanvas.PostScoreData(url);
                        } catch (IOException ex) {
                        }
                    } catch (IllegalArgumentException e) {
                        GoToMainMenu();
                    }
                } else {
                    System.out.println("block1");
                    // The alert stays until dismissed, and its only command returns to this
                    // canvas.
                    Alert a = new Alert("Error");
                    a.setTimeout(Alert.FOREVER);
                    a.addCommand(new Command("Cancel", Command.BACK, 1));
                    a.setString("Please enter player name and Country.");
                    a.setCommandListener(new CommandListener() {

                        public void commandAction(Command c, Displayable d) {
                            mMidlet.mDisplay.setCurrent(mScores);
                        }
                    });

                    MMITMainMidlet.GetDisplay().setCurrent(a);
                }

                break;

            case BACK_BUTTON:
                GoToMainMenu();
                break;
        }
    }

    /**
     * Frees the popup image and the button resources; showNotify loads them again, so a show has
     * to follow before paint or touch input uses them.
     */
    protected void hideNotify() {
        super.hideNotify();
        mPopupImage = null;
        mBackButton.ClearButton();
        mSubmitButton.ClearButton();
    }

    /**
     * Hides the game canvas first, then hands the main menu to the ad handler to be shown after
     * any full-screen ad.
     */
    private void GoToMainMenu() {
        mMidlet.mGameCanvas.hideNotify();
        BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(MainMIDlet.mMaintMidletS.mMainMenu);
    }

    private void getFlag(String url) {
        System.out.println("url " + url);
        // The string given to the callback is treated as the image address and fetched by
        // getImage.
        HttpConnectionHandler handler = new HttpConnectionHandler(url, new ILoadingScreenCallback() {

            public void LoadingCanvasCallback(String string) {
                try {
                    Image flag = getImage(string);
                    // A flag that cannot be had or decoded leaves the thumbnail in its place.
                    mFlagImage = flag != null ? flag : MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                    repaint();
                } catch (IOException ex) {
                    mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                }catch (IllegalArgumentException EX){
                     mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                }
            }
        });
        handler.startp(true);
    }

    /**
     * Returns null for a null address, for data that Image.createImage cannot decode, or when a
     * NullPointerException is raised. An IOException from opening or reading the connection
     * reaches the caller, which falls back to the thumbnail.
     */
    public Image getImage(String url) throws IOException {
        Image im = null;
        try {
            ByteArrayOutputStream bStrm = null;
            DataInputStream iStrm = null;
            ContentConnection connection = null;

            if (url != null) {
                // Backslashes in the address are turned into forward slashes before it is opened.
                url = url.replace('\\', '/');
                connection = (ContentConnection) Connector.open(url);
                try {
                    iStrm = connection.openDataInputStream();
                    int ch;
                    byte[] imageData;
                    bStrm = new ByteArrayOutputStream();
                    // Copies the stream byte by byte until read returns -1, so the whole body is
                    // in memory before it is decoded.
                    while ((ch = iStrm.read()) != -1) {
                        bStrm.write(ch);
                    }
                    imageData = bStrm.toByteArray();
                    bStrm.close();
                    try {
                        im = Image.createImage(imageData, 0, imageData.length);
                    } catch (Exception e) {
                    }
                } finally {

                    // The finally block closes the stream and the connection even when the read
                    // fails.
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
        } catch (NullPointerException ne) {
        }

        return im;


    }

    public void getScore(){
        // The same list address as submitting, but without the Name, Country and Score parameters.
        String url = link + MainMIDlet.GameCode + OptionCanvas.option;
         System.out.println("get url " + url);
                       
        try {
            getScoreData(url);
        } catch (IOException ex) {
        }catch (SecurityException ex){
             mMidlet.mDisplay.setCurrent(mScores);
        }
    }
    public void getScoreData(String url) throws IOException {
        
               System.out.println("post url " + url);
                
        HttpConnectionHandler handler = new HttpConnectionHandler(url, new ILoadingScreenCallback() {

            public void LoadingCanvasCallback(String string) {

                // The defaults are reset on each response, so a reply shorter than 3 characters
                // leaves "Not found" and "0".
                mName = "Not found";
                mScore = "0";
                returnData = string;
                if (returnData != null && returnData != " " && returnData.length() >= 3) {
                    
                // Response is read as name#country#score<br/>
                char[] mDataArray = returnData.toCharArray();
                String text = "";
                boolean isName = true;
                boolean isCountry = false;
                // For "Ann_Lee#New_Zealand#42<br/>" the first '#' gives name "Ann Lee" and the
                // second gives country "New Zealand". After that, both flags are false, so the
                // digits '4' and '2' go to the final else branch. At the '<' the full "<br/>"
                // check matches, so the score is "42".
                for (int i = 0; i < mDataArray.length;) {
                    if (mDataArray[i] != '#' && isName) {
                        text = text + String.valueOf(mDataArray[i]);
                        i++;
                    } else if (mDataArray[i] == '#' && isName) {
                        mName = text;
                        mName = mName.replace('_', ' ');
                        System.out.println("name=" + mName);
                        text = "";
                        isName = false;
                        isCountry = true;
                        i++;
                    } else if (mDataArray[i] != '#' && isCountry) {
                        text = text + String.valueOf(mDataArray[i]);
                        i++;
                    } else if (mDataArray[i] == '#' && isCountry) {
                        mCountry = text;
                        mCountry = mCountry.replace('_', ' ');
                        System.out.println("Country=" + mCountry);
                        text = "";
                        isName = false;
                        isCountry = false;
                        i++;
                    } else if (isName || isCountry || mDataArray[i] == ' ' || mDataArray[i] == '<' || ScoreCanvas.peekChar(mDataArray, i + 1) == 'b' || ScoreCanvas.peekChar(mDataArray, i + 2) == 'r' || ScoreCanvas.peekChar(mDataArray, i + 3) == '/' || ScoreCanvas.peekChar(mDataArray, i + 4) == '>') {
                        if (mDataArray[i] == '<' && ScoreCanvas.peekChar(mDataArray, i + 1) == 'b' && ScoreCanvas.peekChar(mDataArray, i + 2) == 'r' && ScoreCanvas.peekChar(mDataArray, i + 3) == '/' && ScoreCanvas.peekChar(mDataArray, i + 4) == '>') {
                            mScore = text;
                            System.out.println("Score=" + mScore);
                            text = "";
                            isName = true;
                            isCountry = false;
                            i += 5;
                            // Leaving the loop here means only the first entry of the response is
                            // parsed.
                            break;
                        }
                        // not the <br/> that ends the entry: the character is skipped
                        i++;
                    } else {
                        text = text + String.valueOf(mDataArray[i]);
                        i++;
                    }
                }

                  
                // A country longer than 2 characters gets its flag requested; otherwise the
                // thumbnail is shown.
                if(mCountry != null && mCountry.length()>2){
                    getFlag(mFlagPageUrl + mCountry.replace(' ', '_'));
                }else{
                    mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                }
              
            }
            }
        });

        handler.startp(true);


        repaint();

    }
}
