// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

import i2.l_2;

/**
 * A failed ad load under its public name; the same error as i2.l_2.
 */
public class LoadAdError extends l_2 {

    public LoadAdError(String message) {
        super(message);
    }
}
