package com.selbelor.utilities.canvas;

/**
 * Receives the body a HttpConnectionHandler fetched, or null when the connection failed.
 */
public interface ILoadingScreenCallback {

    /**
     * response is null on failure; called on the fetch thread.
     */
    void LoadingCanvasCallback(String response);
}
