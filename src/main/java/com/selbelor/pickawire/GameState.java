/*
 * Fixed set of four game states; the private constructor limits instances to these constants, so
 * they compare with ==, and State returns the number.
 */
package com.selbelor.pickawire;

/**
 * Class Contains all game state.
 *
 */
public class GameState {

    private final int state;

    public static final GameState PAUSED = new GameState(1);
    public static final GameState PLAYING = new GameState(2);
    public static final GameState GAMEOVER = new GameState(3);
    public static final GameState GAMEINITIAL = new GameState(4);

    private GameState(int state) {
        this.state = state;
    }

    public int State() {
        return this.state;
    }
}
