// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package com.google.android.ump;

/**
 * A consent form; only its dismissed listener is used here.
 */
public interface ConsentForm {

    /** Told when the form step ends, with an error or with null when it had none. */
    interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError formError);
    }
}
