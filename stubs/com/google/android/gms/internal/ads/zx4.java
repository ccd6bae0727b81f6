// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Track selections; carry nothing here.
 */
public class zx4 {
}
