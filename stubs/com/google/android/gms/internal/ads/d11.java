// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Provider of the z01 it was given.
 */
public class d11 implements we4 {

    private final z01 value;

    public d11(z01 value) {
        this.value = value;
    }

    @Override
    public z01 b() {
        return value;
    }
}
