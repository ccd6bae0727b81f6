// Stand-in for the Google Mobile Ads SDK (minified names), not the real one.

package u2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenAd;

import i2.g_2;
import i2.k_2;

/**
 * Interstitial ad (minified name). Showing and the callback come from {@link FullScreenAd}.
 */
public final class a_2 extends FullScreenAd {

    private a_2(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Loads an ad for the unit id; the loaded ad is handed over later on the main looper.
     */
    public static void b(Context context, String adUnitId, g_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new a_2(adUnitId)));
    }

    /** Sets the full-screen callback. */
    public void c(k_2 callback) {
        setFullScreenContentCallback(callback);
    }

    /** Shows the ad over the activity. */
    public void e(Activity activity) {
        show(activity);
    }
}
