package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' rewarded video (no registry here serves Google Play services): a
 * load completes on the main thread and tells the listener; show() plays the video through the
 * listener, opened, started, rewarded and closed, and uses the loaded ad up; destroy() drops the ad
 * and its listener.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded = false;
    /**
     * Every loadAd call, so a caller's retry limit can be seen.
     */
    public int loadRequests = 0;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loadRequests++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Callbacks run within this call; the real ad reports them while the video plays.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }
}
