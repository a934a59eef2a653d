package com.selbelor.utilities.canvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Loading screen that fetches a URL with HTTP GET on its own thread and hands the body to the
 * callback, or null when the connection fails. Shown, it starts the fetch itself; startp(true)
 * starts it without showing the screen.
 */
public class HttpConnectionHandler extends Canvas implements Runnable {

    private String mUrl;
    private ILoadingScreenCallback mCallback;
    /**
     * Stays set once started, so an instance fetches at most once, however often it is shown.
     */
    private Thread mThread;

    public HttpConnectionHandler(String aUrl, ILoadingScreenCallback aCallback) {
        setFullScreenMode(true);
        mUrl = aUrl;
        mCallback = aCallback;
    }

    protected void showNotify() {
        // Called each time the screen is shown; the guard in startp stops a second showing from
        // fetching again.
        startp(true);
    }

    /**
     * Starts the fetch when aStart is true; a fetch already started is not started again.
     */
    public synchronized void startp(boolean aStart) {
        // synchronized, so showNotify and a direct call cannot both see null and start two
        // threads.
        if (aStart && mThread == null) {
            mThread = new Thread(this);
            mThread.start();
        }
    }

    public void run() {
        // The callback runs on the fetch thread, not the UI thread.
        mCallback.LoadingCanvasCallback(Fetch());
    }

    private String Fetch() {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(mUrl);
            connection.setRequestMethod(HttpConnection.GET);
            in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int ch;
            // Reads a byte at a time and holds the whole body in memory before decoding it as
            // UTF-8.
            while ((ch = in.read()) != -1) {
                body.write(ch);
            }
            return new String(body.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return null;
        } catch (SecurityException e) {
            // Thrown when the platform refuses network access; treated like a failed connection.
            return null;
        } finally {
            try {
                // Closes the stream before the connection; a failure to close leaves the returned
                // value as it was.
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        // Centred across the screen, the text baseline at mid-height.
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }
}
