// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package j4;

/**
 * Told when a consent step ends with an error, or with null when the form step had none.
 */
public interface b_2 {

    void a(e_2 error);
}
