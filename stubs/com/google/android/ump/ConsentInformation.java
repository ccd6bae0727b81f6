// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent information. An update always succeeds and then allows ad requests.
 */
public final class ConsentInformation {

    private boolean canRequestAds;

    ConsentInformation() {
    }

    /** Told when a consent update succeeds. */
    public interface OnConsentInfoUpdateSuccessListener {

        void onConsentInfoUpdateSuccess();
    }

    /** Told when a consent update ends with an error. */
    public interface OnConsentInfoUpdateFailureListener {

        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Whether ads may be requested: false until an update has succeeded. */
    public boolean canRequestAds() {
        return canRequestAds;
    }

    /**
     * Updates the consent information asynchronously, on the main looper, and then calls the success
     * listener; the failure listener is never called.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Set regardless; the SDK grants it only when consent allows.
            canRequestAds = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }
}
