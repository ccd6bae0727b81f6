// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

/**
 * An ad error holding its message.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String getMessage() {
        return message;
    }
}
