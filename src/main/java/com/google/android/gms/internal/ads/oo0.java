/*
 * Buffering policy that decides whether media loading continues and whether buffered data is
 * enough to start playback. Durations are held in microseconds, and the synchronized setters take
 * milliseconds. f sets the byte target from the selected tracks. h applies hysteresis between the
 * minimum and maximum buffer durations, and d checks the start threshold. b, g and c clear the
 * loading state through j.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements xi4 {
    /**
     * Defaults are 15 s minimum, 30 s maximum, 2.5 s to start, and 5 s to resume after a rebuffer.
     */
    private long minBufferUs = 15000000L;
    private long maxBufferUs = 30000000L;
    private long bufferForPlaybackUs = 2500000L;
    private long bufferForPlaybackAfterRebufferUs = 5000000L;
    private final l05 allocator = new l05(true, 65536);
    private int targetBufferBytes;
    private boolean isLoading;

    oo0() {
    }

    @Override
    public final void b() {
        this.j(false);
    }

    @Override
    public final void g() {
        this.j(true);
    }

    @Override
    public final void c() {
        this.j(true);
    }

    @Override
    public final l05 i() {
        return allocator;
    }

    @Override
    public final long a() {
        return 0L;
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final void f(w31 timeline, zv4 mediaPeriodId, bk4[] renderers, zx4 trackSelections, wz4[] rendererTrackSelections) {
        targetBufferBytes = 0;

        // Only the first two renderers count, so both arrays need at least two entries. A renderer
        // whose b() is 1 adds 13107200 bytes and any other adds 131072000; with one of each
        // selected, the target is 144179200.
        for (int i = 0; i < 2; ++i) {
            if (rendererTrackSelections[i] != null) {
                targetBufferBytes += renderers[i].b() != 1 ? 131072000 : 13107200;
            }
        }

        allocator.f(targetBufferBytes);
    }

    @Override
    public final boolean d(w31 timeline, zv4 mediaPeriodId, long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // Example: 3 s buffered during a rebuffer is below the 5 s threshold, so the result is
        // false; outside a rebuffer the 2.5 s threshold is met, so it is true. A threshold of zero
        // or less always passes.
        long thresholdUs = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        return thresholdUs <= 0L || bufferedDurationUs >= thresholdUs;
    }

    @Override
    public final boolean h(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        // 0 = above the maximum buffer, 1 = between minimum and maximum, 2 = below the minimum
        int bufferState;

        if (bufferedDurationUs > maxBufferUs) {
            bufferState = 0;
        } else if (bufferedDurationUs < minBufferUs) {
            bufferState = 2;
        } else {
            bufferState = 1;
        }

        int allocatedBytes = allocator.a();
        boolean continueLoading = true;
        // Below the minimum, loading always continues; above the maximum, it stops. In between,
        // loading continues only if it was already loading and the allocated bytes are under the
        // target. Example: at 20 s buffered after a stop, loading stays off until the buffer drops
        // below 15 s.
        if (bufferState != 2 && (bufferState != 1 || !isLoading || allocatedBytes >= targetBufferBytes)) {
            continueLoading = false;
        }
        isLoading = continueLoading;

        return continueLoading;
    }

    /**
     * b passes false and keeps the allocator's contents; g and c pass true and also reset the
     * allocator.
     */
    final void j(boolean resetAllocator) {
        targetBufferBytes = 0;
        isLoading = false;
        if (resetAllocator) {
            allocator.e();
        }

    }

    /**
     * Multiplying by 1000L is done in long, so 2500 ms becomes 2500000 µs without int overflow.
     */
    public final synchronized void n(int value) {
        minBufferUs = value * 1000L;
    }

    public final synchronized void m(int value) {
        maxBufferUs = value * 1000L;
    }

    public final synchronized void l(int value) {
        bufferForPlaybackAfterRebufferUs = value * 1000L;
    }

    public final synchronized void k(int value) {
        bufferForPlaybackUs = value * 1000L;
    }
}
