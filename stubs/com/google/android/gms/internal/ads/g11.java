// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Factory handed to l11; carries nothing here.
 */
public class g11 {
}
