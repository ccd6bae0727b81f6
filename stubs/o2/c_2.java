// Stand-in for the Google Mobile Ads SDK (minified names), not the real one.

package o2;

/**
 * Told when initialization is complete. A single method, so lambdas can be used.
 */
public interface c_2 {

    void a(b_2 initializationStatus);
}
