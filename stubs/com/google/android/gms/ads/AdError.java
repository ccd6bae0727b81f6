// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

import i2.b_2;

/**
 * An ad error under its public name; the message lives in i2.b_2.
 */
public class AdError extends b_2 {

    public AdError(String message) {
        super(message);
    }
}
