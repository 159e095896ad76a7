/*
 * Platform services the game calls through: analytics actions, score and error reporting, rewarded
 * ad display and a leaderboard with its sign-in check.
 */
package com.renvatra.DinoLibGDX;

public interface IGoogleServices {
    void createAnalytics();
    void setAnaliticAction(String category, String action);
    void sendScore(long score);
    void sendError(Throwable th);
    void createAd();
    void successful();
    void showAd();
    void loadVideoAd();
    boolean isReadyAd();
    void connectGPG();
    void openLeaderBoard();
    boolean isSignedInGPG();
}
