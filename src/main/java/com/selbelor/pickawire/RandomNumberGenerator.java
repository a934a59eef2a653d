package com.selbelor.pickawire;

import java.util.Random;

/**
 * Random whole numbers for placing and choosing wires.
 */
public class RandomNumberGenerator {

    private static Random mRandom = new Random();

    /**
     * Returns a number from aMin to aMax, both ends included.
     */
    public static int GetRandomNumber(int aMin, int aMax) {
        // aMax must not be below aMin, or nextInt throws. Example: (1, 7) is 1 + nextInt(7).
        return aMin + mRandom.nextInt(aMax - aMin + 1);
    }
}
