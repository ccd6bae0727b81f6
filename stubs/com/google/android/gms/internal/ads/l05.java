// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Allocator of media buffer blocks with a target size. It holds no memory, so nothing is ever
 * allocated.
 */
public final class l05 {

    private final boolean trimOnReset;
    private int targetSize;

    public l05(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
    }

    /** Total bytes allocated. */
    public synchronized int a() {
        return 0;
    }

    /** Resets; the target size goes back to 0 when built to trim on reset. */
    public synchronized void e() {
        if (trimOnReset) {
            targetSize = 0;
        }
    }

    /** Sets the target size in bytes. */
    public synchronized void f(int targetSize) {
        this.targetSize = targetSize;
    }
}
