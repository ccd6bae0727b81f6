// Stand-in for the Google Mobile Ads SDK (minified names), not the real one.

package i2;

/**
 * An ad request (minified name); com.google.android.gms.ads.AdRequest is the same request.
 */
public class g_2 {

    protected g_2() {
    }

    /** Builds an empty request. */
    public static class a_2 {

        public g_2 g() {
            return new g_2();
        }
    }
}
