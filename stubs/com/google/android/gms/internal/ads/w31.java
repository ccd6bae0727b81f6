// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Media timeline; carries nothing here.
 */
public class w31 {
}
