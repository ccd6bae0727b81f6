// Stand-in for the Google Mobile Ads SDK (minified names), not the real one.

package u2;

import i2.l_2;

/**
 * Result of an interstitial load. Every method does nothing unless overridden.
 */
public abstract class b_2 {

    /** The load failed. */
    public void a(l_2 loadAdError) {
    }

    /** The ad is loaded. */
    public void b(a_2 interstitialAd) {
    }
}
