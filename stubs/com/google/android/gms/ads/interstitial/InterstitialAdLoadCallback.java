// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Result of an interstitial load. Every method does nothing unless overridden.
 */
public abstract class InterstitialAdLoadCallback {

    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** The ad is loaded. */
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
