// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Load control of a media player: when to keep buffering and when playback may start.
 */
public interface xi4 {

    /** Microseconds of back buffer to keep. */
    long a();

    /** Resets the loading state; the allocator is kept. */
    void b();

    /** Resets the loading state and the allocator. */
    void c();

    /** Whether playback may start or resume with the buffered duration. */
    boolean d(w31 timeline, zv4 mediaPeriodId, long bufferedDurationUs, float playbackSpeed,
            boolean rebuffering, long targetLiveOffsetUs);

    /** Whether the back buffer is kept from the key frame. */
    boolean e();

    /** Tracks were selected for the renderers. */
    void f(w31 timeline, zv4 mediaPeriodId, bk4[] renderers, zx4 trackSelections,
            wz4[] rendererTrackSelections);

    /** Resets the loading state and the allocator. */
    void g();

    /** Whether to keep loading. */
    boolean h(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed);

    /** The allocator for media buffers. */
    l05 i();
}
