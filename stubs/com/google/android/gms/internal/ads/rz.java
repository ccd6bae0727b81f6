// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

import org.json.JSONObject;

/**
 * A native ad seen from its container: its JSON, a click and a touch.
 */
public interface rz {

    JSONObject a();

    JSONObject b();

    /** Clicks the ad. */
    void c();

    /** Sends a touch to the ad. */
    void d(MotionEvent event);
}
