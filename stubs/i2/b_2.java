// Stand-in for the Google Mobile Ads SDK (minified names), not the real one.

package i2;

/**
 * An ad error (minified name) holding its message.
 */
public class b_2 {

    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    /** The error message. */
    public String c() {
        return message;
    }
}
