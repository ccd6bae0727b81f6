/*
 * Checks how the application links the purchase state to the app's shared preferences and to
 * app-open ads. Each onCreate copies into the isPaga flag whether the Pro entitlement of the
 * shared Purchases instance is active. The foreground helper opens and closes BuyClassActivity and
 * counts the decor view's children, where a second child is the full-window ad overlay.
 */
package com.belneto.ruicorreia.sppedometerone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.startup.InitializationProvider;
import com.revenuecat.purchases.*;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.example.sppedometerone", 0);

    /**
     * Purchases is reached through a shared instance, so customer info and offerings set by one
     * test would otherwise still be there in the next.
     */
    @After
    public void reset() {
        Purchases.Companion.getSharedInstance().setCustomerInfo(new CustomerInfo());
        Purchases.Companion.getSharedInstance().setOfferings(new Offerings());
    }

    @Test
    public void cachesProEntitlement() {
        // The default here is true, so reading false proves a false value was already stored
        // before this test's first onCreate call.
        assertFalse(prefs.getBoolean("isPaga", true));
        Purchases.Companion.getSharedInstance().setCustomerInfo(new CustomerInfo(
                new EntitlementInfos(Map.of("Pro", new EntitlementInfo(true))), Set.of()));
        app.onCreate();
        assertTrue(prefs.getBoolean("isPaga", false));
        Purchases.Companion.getSharedInstance().setCustomerInfo(new CustomerInfo(
                new EntitlementInfos(Map.of("Pro", new EntitlementInfo(false))), Set.of()));
        // Switching the entitlement to inactive must clear the flag again, not just leave the
        // earlier true in place.
        app.onCreate();
        assertFalse(prefs.getBoolean("isPaga", true));
    }

    private static int foreground() {
        ActivityController<BuyClassActivity> c = Robolectric.buildActivity(BuyClassActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        int views = ((ViewGroup) c.get().getWindow().getDecorView()).getChildCount();
        c.pause().stop().destroy();
        // The second of idling lets delayed work queued by the stop and destroy run, so each call
        // begins after the previous activity is fully gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return views;
    }

    @Test
    public void appOpenAdOnForegroundForUnpaidOnly() {
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.belneto.ruicorreia.sppedometerone.androidx-startup");
        prefs.edit().putBoolean("isPaga", true).commit();
        assertEquals(1, foreground());
        assertEquals(1, foreground());
        prefs.edit().putBoolean("isPaga", false).commit();
        assertEquals(1, foreground());
        // The first unpaid foreground adds nothing and the second adds the overlay; AppOpenAd.load
        // hands its ad over only through a later main-looper post, so none is ready on the first.
        assertEquals(2, foreground());
    }
}
