// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package j4;

/**
 * A consent error: a code and a message.
 */
public final class e_2 {

    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public int a() {
        return code;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
