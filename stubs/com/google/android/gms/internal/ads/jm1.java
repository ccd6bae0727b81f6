// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.json.JSONObject;

/**
 * A native ad: its JSON, its clickable views keyed by asset id, and click and touch handling.
 */
public interface jm1 {

    JSONObject o();

    JSONObject p();

    /** Clickable views keyed by asset id; may be null. */
    Map<String, ?> m();

    void onClick(View view);

    void onTouch(View view, MotionEvent event);
}
