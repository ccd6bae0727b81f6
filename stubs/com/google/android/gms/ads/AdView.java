// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner view, usable from layout XML. A loaded banner is a plain strip with the word "Ad", in a
 * mid grey that reads on both the dark and the light base.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner at once; loading again replaces the strip. */
    public void loadAd(AdRequest request) {
        // This stub fills the banner at once, while the real SDK loads it asynchronously.
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setTextColor(Color.rgb(0x77, 0x77, 0x77));
        addView(label);
    }
}
