// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point of the consent SDK.
 */
public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    /** Gives fresh consent information; ads may not be requested until it is updated. */
    public static ConsentInformation getConsentInformation(Context context) {
        // Unlike the SDK, forgets consent between calls.
        return new ConsentInformation();
    }

    /**
     * Loads and shows the consent form if one is required. None is, so the listener is called at
     * once with no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
