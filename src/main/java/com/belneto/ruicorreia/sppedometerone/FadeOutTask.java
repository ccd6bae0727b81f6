/*
 * Delayed task that hides the "tap again" prompt after a first tap. If that first tap is still
 * pending, it resets the click count it shares with ToggleClickListener and fades the prompt out
 * over one second.
 */
package com.belneto.ruicorreia.sppedometerone;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeOutTask implements Runnable {

    final ToggleClickListener toggleListener;

    FadeOutTask(ToggleClickListener toggleListener){
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        // A count of zero means a second tap already opened settings and reset the count, so
        // nothing is faded then.
        if (toggleListener.clickCount != 0) {
            toggleListener.clickCount = 0;
            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(1000);
            fadeOut.setFillAfter(true);
            toggleListener.activity.tapAgainLayout.startAnimation(fadeOut);
        }
    }
}
