// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Provider of a value.
 */
public interface ge4 {

    Object b();
}
