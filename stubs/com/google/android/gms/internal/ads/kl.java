// Stand-in for the Google Mobile Ads SDK internals (internal ads), not the real one.

package com.google.android.gms.internal.ads;

/**
 * Failure of an ll encryption or decryption, with the crypto or decoding error as the cause.
 */
public final class kl extends Exception {

    public kl(ll source) {
        super();
    }

    public kl(ll source, Throwable cause) {
        super(cause);
    }
}
