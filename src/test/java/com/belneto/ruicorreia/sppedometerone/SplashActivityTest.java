/*
 * Checks what SplashActivity does with the launch counter and flags in the shared preferences
 * file. Every launch resets isSettings and isHud, sets isSplash and opens MainActivity. An unpaid
 * user whose stored counter is 2 first gets a full-screen ad, and its Close button leads on to
 * MainActivity.
 */
package com.belneto.ruicorreia.sppedometerone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.example.sppedometerone", 0);

    private SplashActivity launch(int counter, boolean paid) {
        // isSettings, isSplash and isHud are seeded opposite to what the splash must leave, so the
        // later checks prove the splash wrote them.
        prefs.edit().putInt("counter", counter).putBoolean("isPaga", paid).putBoolean("isSettings", true)
                .putBoolean("isSplash", false).putBoolean("isHud", true).commit();
        SplashActivity a = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Advancing the main looper three seconds runs the splash's delayed step before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return a;
    }

    private static ArrayList<View> close(SplashActivity a) {
        ArrayList<View> v = new ArrayList<>();
        ((ViewGroup) a.getWindow().getDecorView()).findViewsWithText(v, "Close", View.FIND_VIEWS_WITH_TEXT);
        return v;
    }

    private static void assertOpensMain(SplashActivity a) {
        // The returned intent is consumed, so each splash can be checked this way once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void countsLaunchResetsFlagsAndOpensMain() {
        SplashActivity a = launch(1, false);
        // An ordinary launch counts up by one: 1 becomes 2.
        assertEquals(2, prefs.getInt("counter", 0));
        assertFalse(prefs.getBoolean("isSettings", true));
        assertTrue(prefs.getBoolean("isSplash", false));
        assertFalse(prefs.getBoolean("isHud", true));
        assertTrue(close(a).isEmpty());
        assertOpensMain(a);
    }

    @Test
    public void thirdLaunchShowsAdThenMainOnClose() {
        SplashActivity a = launch(2, false);
        assertNull(shadowOf(a).getNextStartedActivity());
        // At 2 the ad is shown instead of counting up to 3: the counter drops to 0 and nothing
        // starts until Close is clicked.
        assertEquals(0, prefs.getInt("counter", -1));
        ArrayList<View> close = close(a);
        assertEquals(1, close.size());
        close.get(0).performClick();
        assertOpensMain(a);
        // Close also removes the overlay from the decor view.
        assertTrue(close(a).isEmpty());
    }

    @Test
    public void paidUserGetsNoAd() {
        // Same counter as the ad case, but isPaga true skips the ad and opens MainActivity at
        // once.
        SplashActivity a = launch(2, true);
        assertTrue(close(a).isEmpty());
        assertOpensMain(a);
    }
}
