// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package com.google.android.ump;

/**
 * A consent error: a code and a message.
 */
public final class FormError {

    private final int code;
    private final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public int getErrorCode() {
        return code;
    }

    /** The error message. */
    public String getMessage() {
        return message;
    }
}
