// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing.
 */
public class AdRequest {

    protected AdRequest() {
    }

    /** Builds an empty request. */
    public static class Builder {

        /**
         * Unlike the real SDK, the built request here carries no targeting data.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
