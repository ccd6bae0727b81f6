// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Provider of a value, as held by l11.
 */
public interface we4 {

    Object b();
}
