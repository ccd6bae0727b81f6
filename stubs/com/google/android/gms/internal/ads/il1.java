// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the known clickable asset ids, which ll1 checks in list order.
 */
public final class il1 {

    /** Asset ids; empty until its caller fills it. */
    public static final List<String> o = new ArrayList<>();

    private il1() {
    }
}
