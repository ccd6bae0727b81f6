// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * One renderer's track selection; carries nothing here.
 */
public class wz4 {
}
