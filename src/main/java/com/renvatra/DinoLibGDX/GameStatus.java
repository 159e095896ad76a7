/*
 * The five states the game loop switches between, including a preferences screen.
 */
package com.renvatra.DinoLibGDX;

public enum GameStatus {
    NewGame,
    Collapse,
    Runnning,
    Pause,
    Preferences,
}
