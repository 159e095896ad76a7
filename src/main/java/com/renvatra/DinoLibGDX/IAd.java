/*
 * Declares methods to create, load, check readiness of and show an ad, plus successful().
 */
package com.renvatra.DinoLibGDX;

public interface IAd {
    void showAd();
    void createAd();
    void loadAd();
    boolean isReadyAd();
    void successful();
}
