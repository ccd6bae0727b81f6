// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package j4;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point of the consent SDK.
 */
public final class f_2 {

    private f_2() {
    }

    /** Gives fresh consent information; ads may not be requested until it is updated. */
    public static c_2 a(Context context) {
        return new c_2();
    }

    /**
     * Loads and shows the consent form if one is required. None is, so the listener is called at
     * once with no error.
     */
    public static void b(Activity activity, b_2 listener) {
        listener.a(null);
    }
}
