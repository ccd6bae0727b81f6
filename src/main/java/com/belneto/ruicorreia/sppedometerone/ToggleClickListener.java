/*
 * Double-tap handler for MainActivity's HUD. The first tap fades in the "tap again" prompt and
 * schedules FadeOutTask five seconds later. A second tap before then opens SettingsActivity, hides
 * the prompt and the HUD layout, and resets the count. clickCount is shared with FadeOutTask,
 * which resets it if no second tap comes.
 */
package com.belneto.ruicorreia.sppedometerone;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class ToggleClickListener implements View.OnClickListener {

    final MainActivity activity;
    int clickCount;

    ToggleClickListener(MainActivity activity) {
        this.activity = activity;
        clickCount = 0;
    }

    @Override
    public void onClick(View view) {
        clickCount++;
        // Bound to the thread that delivers clicks, which is the main thread, so FadeOutTask runs
        // there too.
        Handler handler = new Handler();
        final Runnable r = new FadeOutTask(this);

        if (clickCount == 1) {
            Animation fadeIn =
                    new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(1000);
            fadeIn.setFillAfter(true);
            activity.tapAgainLayout.startAnimation(fadeIn);
            handler.postDelayed(r, 5000);
        } else if (clickCount == 2) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
            Animation fadeOut =
                    new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(10);
            fadeOut.setFillAfter(true);
            activity.tapAgainLayout.startAnimation(fadeOut);
            activity.hudLayout.setVisibility(View.GONE);
            // With the count at zero, the still-pending FadeOutTask does nothing when it runs.
            clickCount = 0;
        }
    }
}
