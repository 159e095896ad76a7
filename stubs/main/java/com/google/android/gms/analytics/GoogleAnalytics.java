package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (no registry here serves Google Play services): hands out
 * trackers and keeps the dispatch period it is given.
 */
public class GoogleAnalytics {
    public int localDispatchPeriod;

    /**
     * New on each call, unlike the real shared instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
