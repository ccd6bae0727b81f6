// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

import android.content.Context;

import o2.b_2;
import o2.c_2;

/**
 * Entry point of the ads SDK. Initialization has nothing to do here, so it completes at once.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Initializes the SDK and calls the listener right away, on the calling thread.
     */
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }

    /** Public name of {@link #a(Context, c_2)}. */
    public static void initialize(Context context, c_2 listener) {
        a(context, listener);
    }
}
