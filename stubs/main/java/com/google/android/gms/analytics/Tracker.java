package com.google.android.gms.analytics;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Google Analytics tracker (no registry here serves Google Play services): keeps
 * and logs every hit it is sent, in order.
 */
public class Tracker {
    public final String trackingId;
    public final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();
    public boolean exceptionReporting;
    public boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    public void send(Map<String, String> hit) {
        // The hit is only kept and logged, and nothing is dispatched.
        hits.add(hit);
        Log.i("Tracker", trackingId + " " + hit);
    }
}
