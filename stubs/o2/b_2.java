// Stand-in for the Google Mobile Ads SDK (minified names), not the real one.

package o2;

/**
 * Initialization status handed to {@link c_2}; there is nothing to report.
 */
public final class b_2 {
}
