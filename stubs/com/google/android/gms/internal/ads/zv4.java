// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Media period id; carries nothing here.
 */
public class zv4 {
}
