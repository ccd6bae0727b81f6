// Stand-in for the Google Mobile Ads SDK (minified names), not the real one.

package i2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen ad events under their minified names; each public-name event is passed on to one of
 * them. Every method does nothing unless overridden.
 */
public abstract class k_2 extends FullScreenContentCallback {

    /** The user closed the ad. */
    public void b() {
    }

    /** The ad could not be shown. */
    public void c(b_2 adError) {
    }

    /** The ad now covers the activity. */
    public void e() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        e();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        b();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        c(adError);
    }
}
