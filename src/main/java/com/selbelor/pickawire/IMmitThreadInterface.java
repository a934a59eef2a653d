package com.selbelor.pickawire;

/**
 * Interface to notify after Thread is run.
 */
public interface IMmitThreadInterface {

    /**
     * Receives the identifier that was passed when the thread was created.
     */
    public void MMITThreadNotificationCallback(int aNumber);
}
