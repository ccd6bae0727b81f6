// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Entry point of the ads SDK. Initialization has nothing to do here, so it completes at once.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Initializes the SDK and calls the listener right away, on the calling thread.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes synchronously here, unlike the real SDK.
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
