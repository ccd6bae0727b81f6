/*
 * Runs the buy screen under Robolectric against the shared Purchases instance, whose offerings and
 * customer info the tests set directly, and checks the shown price, restore, close and the
 * purchase error toast; restore mirrors the entitlement into the isPaga preference.
 */
package com.belneto.ruicorreia.sppedometerone;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;
import com.revenuecat.purchases.*;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyClassActivityTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.example.sppedometerone", 0);

    /**
     * Puts back empty customer info and offerings so one test's offer or entitlement does not
     * carry into the next.
     */
    @After
    public void reset() {
        Purchases.Companion.getSharedInstance().setCustomerInfo(new CustomerInfo());
        Purchases.Companion.getSharedInstance().setOfferings(new Offerings());
    }

    /**
     * One offering, Default, holding a single package pro_1 priced €1.99.
     */
    private static void offer() {
        Purchases.Companion.getSharedInstance().setOfferings(new Offerings(Map.of("Default",
                new Offering(Map.of("pro_1", new com.revenuecat.purchases.Package(new StoreProduct(new Price("€1.99"))))))));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void showsPriceRestoresAndCloses() {
        offer();
        BuyClassActivity a = Robolectric.setupActivity(BuyClassActivity.class);
        // The price label is the product's formatted price followed by the one-time-price string.
        assertEquals("€1.99" + a.getString(R.string.buy_class_one_time_price),
                ((TextView) a.findViewById(R.id.price_text)).getText().toString());

        // isPaga starts true so the test shows that a restore finding no active entitlement clears
        // it, toasts and keeps the screen open.
        prefs.edit().putBoolean("isPaga", true).commit();
        click(a, R.id.restore_button);
        assertEquals("App not purchased", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("isPaga", true));
        assertFalse(a.isFinishing());

        // An active Pro entitlement makes restore store isPaga true and close the screen.
        Purchases.Companion.getSharedInstance().setCustomerInfo(new CustomerInfo(
                new EntitlementInfos(Map.of("Pro", new EntitlementInfo(true))), Set.of()));
        click(a, R.id.restore_button);
        assertTrue(prefs.getBoolean("isPaga", false));
        assertTrue(a.isFinishing());

        BuyClassActivity b = Robolectric.setupActivity(BuyClassActivity.class);
        click(b, R.id.close_button);
        assertTrue(b.isFinishing());
    }

    @Test
    public void purchaseErrorShowsToast() {
        // Without an offering the purchase button raises no toast; once an offering exists, the
        // purchase error reaches a toast.
        click(Robolectric.setupActivity(BuyClassActivity.class), R.id.purchase_button);
        assertNull(ShadowToast.getTextOfLatestToast());
        offer();
        click(Robolectric.setupActivity(BuyClassActivity.class), R.id.purchase_button);
        assertEquals("Billing is not available here", ShadowToast.getTextOfLatestToast());
    }
}
