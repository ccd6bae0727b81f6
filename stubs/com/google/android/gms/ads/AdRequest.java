// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

import i2.g_2;

/**
 * An ad request. It carries nothing; the minified name i2.g_2 is the same request.
 */
public class AdRequest extends g_2 {

    protected AdRequest() {
    }

    /** Builds an empty request. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
