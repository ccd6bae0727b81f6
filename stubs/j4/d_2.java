// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package j4;

/**
 * Parameters of a consent update; there are none to set.
 */
public final class d_2 {

    private d_2() {
    }

    /** Builds the parameters. */
    public static final class a_2 {

        public d_2 a() {
            return new d_2();
        }
    }
}
