package com.selbelor.utilities.MMITMidlet;

/**
 * Notified when the Back command of a screen is chosen.
 */
public interface IExitNotifierInterface {

    /**
     * Called from the listener SetBackCommand installs when Back is chosen.
     */
    void Exit();
}
