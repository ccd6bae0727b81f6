/*
 * Drives SettingsActivity to check that its four tabs swap the fragment in fl_info, mark only
 * their own icon and survive recreation. It also checks that the palette and settings tabs write
 * each choice to the shared preferences file and rebuild from it, along with the paid, HUD and
 * contacts cases. The helpers share the controller c and the current activity a, and view lookups
 * and the fragment query go through a, so a must be refreshed after every recreate. Each tap idles
 * the main looper so posted fragment transactions have run before anything is checked.
 */
package com.belneto.ruicorreia.sppedometerone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.ContactsFragment;
import app.ui.HudFragment;
import app.ui.SettingsFragment;
import fragments.GeneralFragment;
import theme.ThemeColorProvider;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private ActivityController<SettingsActivity> c;
    private SettingsActivity a;

    private SharedPreferences p() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);
    }

    private void start() {
        c = Robolectric.buildActivity(SettingsActivity.class).setup();
        a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The result is cast to whatever view type the caller assigns, so a wrong type fails at that
     * assignment.
     */
    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    private void tap(int id) {
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the platform fragment manager, not a support one, and throws if no fragment sits in
     * fl_info.
     */
    private Class<?> shown() {
        return a.getFragmentManager().findFragmentById(R.id.fl_info).getClass();
    }

    // Only the tab at index i is selected (palette, settings, mail, hud).
    private void assertTab(int i) {
        int[] tabs = {R.id.iv_palette, R.id.iv_settings, R.id.iv_mail, R.id.tv_hud};
        for (int t = 0; t < 4; t++) assertEquals(t == i, v(tabs[t]).isSelected());
    }

    @Test
    public void tabsBackBannerAndRecreation() {
        start();
        assertEquals(GeneralFragment.class, shown());
        assertTab(0);
        // An unpaid user's banner is loaded on start, and a loaded AdView holds a single TextView
        // reading Ad.
        TextView ad = (TextView) ((ViewGroup) v(R.id.adView)).getChildAt(0);
        assertEquals("Ad", ad.getText().toString());
        int[] ids = {R.id.iv_settings, R.id.iv_mail, R.id.tv_hud, R.id.iv_palette};
        Class<?>[] frags = {SettingsFragment.class, ContactsFragment.class, HudFragment.class,
                GeneralFragment.class};
        // The tab index expected to be selected after each tap, in the order assertTab uses:
        // tapping tv_hud must select index 3.
        int[] sel = {1, 2, 3, 0};
        for (int i = 0; i < 4; i++) {
            tap(ids[i]);
            assertEquals(frags[i], shown());
            assertTab(sel[i]);
            if (i < 3) { // each tab survives recreation
                // recreate replaces the activity instance, so a is fetched again and the looper
                // idled before the fragment is checked; the palette tab, last in the loop, is not
                // recreated.
                c.recreate();
                a = c.get();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(frags[i], shown());
                assertTab(sel[i]);
            }
        }
        tap(R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void paidUserHasNoBannerNorBuyButton() {
        // Written before start so the activity finds the flag from its first creation.
        p().edit().putBoolean("isPaga", true).commit();
        start();
        // AdView gains a child only in loadAd, so zero children means no banner was requested.
        assertEquals(0, ((ViewGroup) v(R.id.adView)).getChildCount());
        tap(R.id.iv_mail);
        assertEquals(View.GONE, v(R.id.bt_bye_app).getVisibility());
    }

    @Test
    public void hudTab() {
        p().edit().putBoolean("isHud", true).commit();
        start();
        assertEquals(HudFragment.class, shown());
        assertTab(3);
        // Starting on the HUD tab resets the flag to false once the activity is up; only tapping
        // hud_selectable sets it again, and that tap also finishes the activity.
        assertFalse(p().getBoolean("isHud", true));
        tap(R.id.hud_selectable);
        assertTrue(p().getBoolean("isHud", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void paletteStoresThemeAndRepaintsAtOnce() {
        p().edit().putInt("colorSelected", 9).commit(); // out of range: first theme marked
        start();
        assertTrue(v(R.id.tv_theme_blue).isSelected());
        // Dark is marked with nothing stored; tapping light later stores typeSelected as false.
        assertTrue(v(R.id.tv_base_dark).isSelected());
        // The base background must be a ColorDrawable, or this cast fails.
        int before = ((ColorDrawable) v(R.id.ll_base).getBackground()).getColor();
        tap(R.id.tv_theme_red);
        tap(R.id.tv_base_light);
        // Red is stored as index 3 in colorSelected.
        assertEquals(3, p().getInt("colorSelected", -1));
        assertFalse(p().getBoolean("typeSelected", true));
        // A provider loaded after the taps must give the colour ll_base already shows, so the
        // palette repaints from the stored choice without a restart.
        ThemeColorProvider t = new ThemeColorProvider(a);
        t.load();
        int now = ((ColorDrawable) v(R.id.ll_base).getBackground()).getColor();
        assertEquals(t.backgroundColor(), now);
        assertNotEquals(before, now);
        assertTrue(v(R.id.tv_theme_red).isSelected());
        assertFalse(v(R.id.tv_theme_blue).isSelected());
        assertTrue(v(R.id.tv_base_light).isSelected());
        assertFalse(v(R.id.tv_base_dark).isSelected());
    }

    @Test
    public void settingsTabStoresAndRestoresEachChoice() {
        start();
        tap(R.id.iv_settings);
        // Nothing stored: scale 5 and the limit off, what MainActivity then reads.
        SeekBar sk = v(R.id.sk_limit);
        assertTrue(v(R.id.tv_scale_6).isSelected());
        // The seekbar maximum is the number at index 5 of car_scale, so car's scale applies when
        // no vehicle is stored.
        assertEquals(Integer.parseInt(a.getResources().getStringArray(R.array.car_scale)[5]),
                sk.getMax());
        assertTrue(v(R.id.tv_off).isSelected());
        assertFalse(sk.isEnabled());
        int[] units = {R.id.tv_imperial, R.id.tv_nautic, R.id.tv_metric};
        for (int i = 0; i < 3; i++) {
            tap(units[i]);
            // Stored values sit one step from the button order: imperial 1, nautic 2, metric 0,
            // which (i + 1) % 3 gives; vehicles and sign styles follow the same shift, with car
            // and the EU sign stored as 0.
            assertEquals((i + 1) % 3, p().getInt("velocityUnit", -1));
            for (int u = 0; u < 3; u++) assertEquals(u == i, v(units[u]).isSelected());
        }
        int[] vehicles = {R.id.iv_bike, R.id.iv_boat, R.id.iv_car};
        int[] arrays = {R.array.bike_scale, R.array.boat_scale, R.array.car_scale};
        int[] scales = {R.id.tv_scale_1, R.id.tv_scale_2, R.id.tv_scale_3, R.id.tv_scale_4,
                R.id.tv_scale_5, R.id.tv_scale_6, R.id.tv_scale_7, R.id.tv_scale_8,
                R.id.tv_scale_9, R.id.tv_scale_10};
        for (int i = 0; i < 3; i++) {
            tap(vehicles[i]);
            assertEquals((i + 1) % 3, p().getInt("vehicleType", -1));
            assertTrue(v(vehicles[i]).isSelected());
            // Each vehicle relabels all ten scale buttons from its own array.
            String[] labels = a.getResources().getStringArray(arrays[i]);
            for (int s = 0; s < 10; s++)
                assertEquals(labels[s], ((TextView) v(scales[s])).getText().toString());
            assertEquals(Integer.parseInt(labels[5]), sk.getMax()); // stored scale re-applied
        }
        tap(R.id.tv_scale_9); // car: 250
        // The scale is stored as a zero-based index, so the ninth button gives 8.
        assertEquals(8, p().getInt("scale", -1));
        assertEquals(250, sk.getMax());
        assertTrue(v(R.id.tv_scale_9).isSelected());
        assertFalse(v(R.id.tv_scale_1).isSelected());
        // Setting progress from code is enough to store the limit and update tv_limit.
        sk.setProgress(130);
        assertEquals(130, p().getInt("limitOfVelocity", -1));
        assertEquals("130", ((TextView) v(R.id.tv_limit)).getText().toString());
        int[] signs = {R.id.cl_limit_us, R.id.cl_limit_us_clean, R.id.cl_limit_eu};
        int[] backs = {R.id.v_limit_us_back, R.id.v_limit_us_clean_back, R.id.v_limit_ue_back};
        for (int i = 0; i < 3; i++) {
            tap(signs[i]);
            assertEquals((i + 1) % 3, p().getInt("aspectLimit", -1));
            for (int b = 0; b < 3; b++)
                assertEquals(b == i ? View.VISIBLE : View.GONE, v(backs[b]).getVisibility());
        }
        // Picking the US sign before switching off shows that off hides every sign back and shows
        // v_aspecto while the sign choice stays stored.
        tap(R.id.cl_limit_us);
        tap(R.id.tv_off);
        assertFalse(p().getBoolean("isLimitOn", true));
        assertFalse(sk.isEnabled());
        assertEquals(View.VISIBLE, v(R.id.v_aspecto).getVisibility());
        assertEquals(View.GONE, v(R.id.v_limit_us_back).getVisibility());

        // Tapping the tab again rebuilds its fragment, so the old seekbar reference is dropped and
        // sk is looked up anew.
        tap(R.id.iv_settings); // rebuilt from the stored values
        sk = v(R.id.sk_limit);
        assertTrue(v(R.id.tv_metric).isSelected());
        assertTrue(v(R.id.iv_car).isSelected());
        assertTrue(v(R.id.tv_scale_9).isSelected());
        assertEquals(250, sk.getMax());
        assertEquals(130, sk.getProgress());
        assertTrue(v(R.id.tv_off).isSelected());
        assertFalse(sk.isEnabled());
        assertEquals(View.VISIBLE, v(R.id.v_aspecto).getVisibility());

        tap(R.id.tv_on); // the stored sign style comes back
        assertTrue(p().getBoolean("isLimitOn", false));
        assertTrue(sk.isEnabled());
        assertEquals(View.GONE, v(R.id.v_aspecto).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.v_limit_us_back).getVisibility());
    }

    @Test
    public void contactsTab() {
        start();
        tap(R.id.iv_mail);
        tap(R.id.bt_aviso);
        // The disclaimer is an alert dialog whose message sits in android.R.id.message.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.DISCLAIMER_TEXT),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.dismiss();
        tap(R.id.bt_suporte);
        // getNextStartedActivity removes each intent it returns, so later calls see only newer
        // starts.
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        assertEquals(Intent.ACTION_SEND,
                ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        tap(R.id.bt_bye_app);
        assertEquals(BuyClassActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // From here Robolectric resolves started intents against installed apps; with no email
        // client the support start fails, the toast appears and no intent is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.bt_suporte);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
