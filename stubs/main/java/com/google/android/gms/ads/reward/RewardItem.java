package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' RewardItem (no registry here serves Google Play services): the
 * reward that a watched video hands to its listener.
 */
public interface RewardItem {
}
