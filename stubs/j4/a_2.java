// Stand-in for the User Messaging Platform (consent) SDK, not the real one.

package j4;

/**
 * Told when a consent update succeeds.
 */
public interface a_2 {

    void a();
}
