// Stand-in for the Google Mobile Ads SDK (minified names), not the real one.

package i2;

import com.google.android.gms.ads.AdError;

/**
 * A failed ad load (minified name); its message comes from {@link #c()}.
 */
public class l_2 extends AdError {

    public l_2(String message) {
        super(message);
    }
}
