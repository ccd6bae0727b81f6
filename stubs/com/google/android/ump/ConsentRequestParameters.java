// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package com.google.android.ump;

/**
 * Parameters of a consent update; there are none to set.
 */
public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    /** Builds the parameters. */
    public static final class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
