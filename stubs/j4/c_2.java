// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package j4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent information. An update always succeeds and then allows ad requests.
 */
public final class c_2 {

    private boolean canRequestAds;

    c_2() {
    }

    /** Whether ads may be requested: false until an update has succeeded. */
    public boolean a() {
        return canRequestAds;
    }

    /**
     * Updates the consent information asynchronously, on the main looper, and then calls the success
     * listener; the failure listener is never called.
     */
    public void b(Activity activity, d_2 params, a_2 onSuccess, b_2 onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            canRequestAds = true;
            onSuccess.a();
        });
    }
}
