// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Value given by d11; carries nothing here.
 */
public class z01 {
}
