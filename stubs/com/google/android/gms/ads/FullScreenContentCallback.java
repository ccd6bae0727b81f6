// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

/**
 * Events of a full-screen ad. Every method does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    /** The ad now covers the activity. */
    public void onAdShowedFullScreenContent() {
    }

    /** The user closed the ad. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The ad could not be shown. */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
