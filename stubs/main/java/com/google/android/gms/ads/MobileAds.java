package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Mobile Ads' entry point (no registry here serves Google Play services): one
 * rewarded video ad a context, as the ad SDK hands out.
 */
public class MobileAds {
    private static final Map<Context, RewardedVideoAd> rewardedVideoAds = new WeakHashMap<>();

    /**
     * This is empty here, unlike the real SDK, which initializes itself.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedVideoAds.get(context);
        if (ad == null) {
            ad = new RewardedVideoAd();
            rewardedVideoAds.put(context, ad);
        }
        return ad;
    }
}
