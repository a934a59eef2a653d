package javax.microedition.lcdui;

import com.selbelor.pickawire.MainCanvas;
import com.selbelor.pickawire.OptionCanvas;

/**
 * A display that notes the game mode at the moment a game canvas is made current, as a host that
 * shows the screen at once would have it read, then hands the screen to the real display.
 */
public class ModeRecordingDisplay extends Display {

    private final Display real;
    public volatile String modeWhenShown;

    public ModeRecordingDisplay(Display real) {
        this.real = real;
    }

    public void setCurrent(Displayable next) {
        if (next instanceof MainCanvas) {
            modeWhenShown = OptionCanvas.option;
        }
        real.setCurrent(next);
    }
}
