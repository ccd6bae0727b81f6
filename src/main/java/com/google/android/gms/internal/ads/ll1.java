/*
 * Adapts a jm1 to the rz interface for one container view. a and b return the JSON from the ad's
 * o() and p(). c forwards a click on the container only when the map from m() has a non-null entry
 * for some id listed in il1.o. d passes touch events on with a null view.
 */
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class ll1 implements rz {

    final ViewGroup container;
    final jm1 nativeAd;

    ll1(jm1 nativeAd, ViewGroup container) {
        this.nativeAd = nativeAd;
        this.container = container;
    }

    @Override
    public final JSONObject a() {
        return nativeAd.o();
    }

    @Override
    public final JSONObject b() {
        return nativeAd.p();
    }

    @Override
    public final void c() {
        List<String> ids = il1.o;
        Map<String, ?> clickable = nativeAd.m();

        // A null map means no click is forwarded.
        if (clickable != null) {
            int size = ids.size();
            // Clicks only when one of the known asset ids is present
            for (int i = 0; i < size; i++) {
                if (clickable.get(ids.get(i)) != null) {
                    this.nativeAd.onClick(this.container);
                    // Returning here means the click is sent once even if several ids match.
                    return;
                }
            }
        }
    }

    @Override
    public final void d(MotionEvent event) {
        nativeAd.onTouch(null, event);
    }
}
