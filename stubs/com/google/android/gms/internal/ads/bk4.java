// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * A media renderer.
 */
public interface bk4 {

    /** The renderer's track type. */
    int b();
}
