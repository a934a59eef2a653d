package com.selbelor.pickawire;

/**
 * Class used to notify about sound played completly.
 */
public interface IMmitSoundPlayerInterface {

    /**
     * Receives the number that identifies which sound has finished.
     */
    void MMITSoundPlayCompleted(int aNumber);
}
