package com.selbelor.utilities.buttonclass;

/**
 * Notified with the button's id when a press hits it.
 */
public interface IButtonInterface {

    /**
     * id is the one the button was built with, so one listener can serve several buttons.
     */
    void ButtonClickNotification(int id);
}
