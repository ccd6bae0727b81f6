// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads.initialization;

/**
 * Initialization status handed to {@link OnInitializationCompleteListener}; there is nothing to
 * report.
 */
public final class InitializationStatus {
}
