// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real one.

package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared part of the interstitial and app-open ads: the unit id it was loaded for and a
 * plain placeholder shown over the activity.
 */
public abstract class FullScreenAd {

    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad unit id this ad was loaded for. */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** Sets the callback told when the ad is shown and dismissed; null clears it. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Puts a full-window placeholder ("Ad" and a "Close" button) on the activity's decor view and
     * reports it shown. Close removes it and reports it dismissed.
     */
    public void show(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.WHITE);
        // Touches stop here instead of reaching the activity underneath.
        overlay.setClickable(true);

        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        overlay.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(view -> {
            decor.removeView(overlay);
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        overlay.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        // The overlay becomes an extra child of the activity's own decor view; the real SDK shows
        // its full-screen ad in a separate activity.
        decor.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
