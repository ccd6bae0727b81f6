/*
 * Drives the main screen under Robolectric by starting it through an ActivityController, then
 * feeding it GPS fixes, orientation sensor events, broadcasts, clicks and lifecycle steps, and
 * reading back texts, visibility, drawable resources and animations. Preferences are written to
 * the app's preference file before each start, since the screen takes units, vehicle, limit, HUD,
 * theme and purchase state from there. ctl always holds the controller of the last started
 * activity, so lifecycle steps act on that one.
 */
package com.belneto.ruicorreia.sppedometerone;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import theme.ThemeColorProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private ActivityController<MainActivity> ctl;

    /**
     * Granted location and cleared isSplash and isSettings let a plain start reach tracking
     * without the permission dialog or the interstitial path; tests that need either change these
     * before starting.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        prefs().putBoolean("isSplash", false).putBoolean("isSettings", false).commit();
    }

    /**
     * Returns an editor on the file the activity reads; callers must commit before start() for the
     * new values to be seen at creation.
     */
    private SharedPreferences.Editor prefs() {
        return app.getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
    }

    /**
     * setup() runs create, start and resume; ctl keeps the controller so tests can later destroy,
     * recreate or pause and resume this activity.
     */
    private MainActivity start() {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        return ctl.get();
    }

    /**
     * Delivers a GPS fix straight to the activity's listener: altitude 100 m and longitude 10 are
     * fixed, time is in milliseconds and latitude is moved to make distance.
     */
    private static void fix(MainActivity a, float speed, float acc, long time, double lat) {
        Location l = new Location(GPS_PROVIDER);
        l.setSpeed(speed);
        l.setAccuracy(acc);
        l.setAltitude(100);
        l.setTime(time);
        l.setLatitude(lat);
        l.setLongitude(10);
        a.onLocationChanged(l);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int vis(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * The resource id the image's drawable was created from, compared with drawable(name) so tests
     * check which gauge or sign image is shown.
     */
    private int img(MainActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int drawable(String name) {
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    /**
     * Samples an animation's alpha ms milliseconds after a start pinned at 0, without advancing
     * any clock.
     */
    private static float alphaAt(Animation an, long ms) {
        Transformation t = new Transformation();
        an.setStartTime(0);
        an.getTransformation(ms, t);
        return t.getAlpha();
    }

    /**
     * Idling the main looper runs whatever the dialog click posted, such as the permission request
     * or the settings intent.
     */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree for a TextView reading Ad, which the tests take as the interstitial
     * being on screen.
     */
    private static boolean hasAd(View v) {
        if (v instanceof TextView && "Ad".contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasAd(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void permissionIsExplainedRequestedAndGrantedTracksElseFinishes() {
        // Starting without the permission shows an explanation dialog; only its positive button
        // requests the permission, and no location listener exists until a grant arrives.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        MainActivity a = start();
        clickPositive();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, r.requestedPermissions);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(a));

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // A granted result registers the activity for GPS updates, and destroying it unregisters
        // it.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {PERMISSION_GRANTED});
        assertTrue(shadowOf(lm).getLocationUpdateListeners(GPS_PROVIDER).contains(a));
        assertFalse(a.isFinishing());
        ctl.destroy();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(a));

        // Denied, or the request cancelled (no result).
        for (int[] result : new int[][] {{PERMISSION_DENIED}, {}}) {
            shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
            MainActivity b = start();
            // A denied result and an empty result array both toast the permission message and
            // finish the activity.
            b.onRequestPermissionsResult(0, new String[] {ACCESS_FINE_LOCATION}, result);
            assertEquals(app.getString(R.string.THE_APP_NEED_PERMISSIONS), ShadowToast.getTextOfLatestToast());
            assertTrue(b.isFinishing());
        }
    }

    @Test
    public void locationOffPromptOpensLocationSettings() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, true);
        start();
        assertNull(ShadowDialog.getLatestDialog()); // the network provider alone is enough
        // With both providers off the dialog's positive button opens the system location settings.
        shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, false);
        start();
        clickPositive();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void fixShowsSpeedGaugeAltitudeAndSignalInChosenUnit() {
        // 10 m/s is 36 km/h, 22 mph or 19 kn, and 100 m is 328 ft in the imperial and nautical
        // units; the gauge image changes with the unit.
        String[][] exp = {{"36", "km/h", "100", "m", "pg15"}, {"22", "mph", "328", "ft", "pg09"},
                {"19", "kn", "328", "ft", "pg08"}};
        for (int u = 0; u < 3; u++) {
            prefs().putInt("velocityUnit", u).commit();
            MainActivity a = start();
            // Before any fix the speed reads 0 and the no-signal text shows.
            assertEquals("0", text(a, R.id.tv_speed));
            assertEquals(VISIBLE, vis(a, R.id.tv_gps_signal));
            assertEquals(app.getString(R.string.NO_GPS_SIGNAL), text(a, R.id.tv_gps_signal));

            fix(a, 10, 63, 1000, 10);
            assertEquals(exp[u][0], text(a, R.id.tv_speed));
            assertEquals(exp[u][0], text(a, R.id.tv_speed_hud));
            assertEquals(exp[u][1], text(a, R.id.tv_speed_unidade));
            assertEquals(exp[u][1], text(a, R.id.tv_speed_unidade_hud));
            assertEquals(exp[u][2], text(a, R.id.tv_altitude));
            assertEquals(exp[u][3], text(a, R.id.tv_altitude_unidade));
            assertEquals(drawable(exp[u][4]), img(a, R.id.iv_velocity));
            assertEquals(GONE, vis(a, R.id.tv_gps_signal));

            // Accuracy 64 brings back the low-signal text that 63 hid, so the cut-off lies between
            // the two.
            fix(a, 10, 64, 2000, 10);
            assertEquals(VISIBLE, vis(a, R.id.tv_gps_signal));
            assertEquals(app.getString(R.string.LOW_GPS_SIGNAL), text(a, R.id.tv_gps_signal));
        }
    }

    @Test
    public void gaugeFollowsVehicleScaleCapsAndEmpties() {
        // vehicleType, scale index, speed m/s, segments: bike 45, boat 10 (over the top), car at rest
        int[][] cases = {{1, 5, 10, 54}, {2, 0, 10, 68}, {0, 5, 0, 0}};
        for (int[] c : cases) {
            prefs().putInt("vehicleType", c[0]).putInt("scale", c[1]).commit();
            MainActivity a = start();
            fix(a, c[2], 5, 1000, 10);
            // Segment counts are two-digit in the image names, so 0 looks up pg00 and sg00 and 54
            // looks up pg54 and sg54.
            String n = String.format("%02d", c[3]);
            assertEquals(drawable("pg" + n), img(a, R.id.iv_velocity));
            assertEquals(drawable("sg" + n), img(a, R.id.iv_velocity_sg));
            // With no segments lit the start cap of the bar is hidden.
            assertEquals(c[3] == 0 ? GONE : VISIBLE, vis(a, R.id.iv_velocity_start));
        }
    }

    @Test
    public void tripMaxDistanceAverageResetAndKeptOnRecreate() {
        // Max 20 m/s is 72 km/h, 45 mph, 39 kn; 0.01 degree of latitude is about 1106 m, so 1.11
        // km, 0.69 mi, 0.60 nm; the 499 s ending at the stopped fix are not counted, so the
        // average is 1106 m over 120 s, 9.2 m/s, giving 33 km/h, 21 mph, 18 kn.
        String[][] exp = {{"72", "1.11", "33"}, {"45", "0.69", "21"}, {"39", "0.60", "18"}};
        String[] unit = {"km", "mi", "nm"};
        MainActivity a = null;
        // Counting down leaves a as the metric activity for the reset and recreate checks below.
        for (int u = 2; u >= 0; u--) {
            prefs().putInt("velocityUnit", u).commit();
            a = start();
            fix(a, 10, 5, 1000, 10.00);
            fix(a, 0, 5, 500000, 10.00); // a stop is not moving time
            fix(a, 20, 5, 620000, 10.01);
            assertEquals(exp[u][0], text(a, R.id.tv_max));
            assertEquals(exp[u][1], text(a, R.id.tv_distancia));
            assertEquals(exp[u][2], text(a, R.id.tv_media));
            assertEquals(unit[u], text(a, R.id.tv_distancia_unidade));
        }
        for (int id : new int[] {R.id.iv_reset, R.id.tv_reset}) {
            // A 30 m/s fix before each click gives both the reset image and its text something to
            // clear.
            fix(a, 30, 5, 700000, 10.02);
            a.findViewById(id).performClick();
            assertEquals("0", text(a, R.id.tv_max));
            assertEquals("0.0", text(a, R.id.tv_distancia));
            assertEquals("0", text(a, R.id.tv_media));
        }
        fix(a, 30, 5, 800000, 10.03);
        // The 108 km/h max and the 1.1 km of the last leg outlive recreation.
        a = ctl.recreate().get();
        assertEquals("108", text(a, R.id.tv_max));
        assertEquals("1.1", text(a, R.id.tv_distancia));
        // 1.1 km plus about 110.6 km for the degree from 11.03 to 12.03 makes 111.7, so the first
        // fix after recreation only sets a start point.
        fix(a, 30, 5, 900000, 11.03);
        fix(a, 30, 5, 1000000, 12.03);
        assertEquals("111.7", text(a, R.id.tv_distancia)); // the restored distance goes on
    }

    @Test
    public void limitSignShowsOnlyOverLimitInChosenStyle() {
        String[] sign = {"limit_eu", "limit_us", "limit_us_clean"};
        for (int s = 0; s < 3; s++) {
            // A 50 km/h limit in each of the three sign styles; style 0 uses tv_limit, 1 and 2 use
            // tv_limit_us, and 2 also shows tv_limit_text.
            prefs().putBoolean("isLimitOn", true).putInt("limitOfVelocity", 50).putInt("aspectLimit", s)
                    .commit();
            MainActivity a = start();
            fix(a, 13.89f, 5, 1000, 10); // 50 km/h: at the limit, not over
            assertEquals(GONE, vis(a, R.id.cl_limit));
            // 20 m/s is 72 km/h, over the limit, so the sign appears; dropping to 10 m/s, 36 km/h,
            // hides it again.
            fix(a, 20, 5, 2000, 10);
            assertEquals(VISIBLE, vis(a, R.id.cl_limit));
            assertEquals(drawable(sign[s]), img(a, R.id.iv_limit));
            assertEquals(s == 0 ? VISIBLE : GONE, vis(a, R.id.tv_limit));
            assertEquals(s == 0 ? GONE : VISIBLE, vis(a, R.id.tv_limit_us));
            assertEquals(s == 2 ? VISIBLE : GONE, vis(a, R.id.tv_limit_text));
            assertEquals("50", text(a, s == 0 ? R.id.tv_limit : R.id.tv_limit_us));
            fix(a, 10, 5, 3000, 10);
            assertEquals(GONE, vis(a, R.id.cl_limit));
        }
        // With the limit switched off even 72 km/h shows no sign.
        prefs().putBoolean("isLimitOn", false).commit();
        MainActivity a = start();
        fix(a, 20, 5, 1000, 10);
        assertEquals(GONE, vis(a, R.id.cl_limit));
    }

    @Test
    public void compassSectorAndAngleCorrectedForRotation() {
        MainActivity a = start();
        // Sectors are 45 degrees wide and centred on the compass points, with a boundary such as
        // 22.5 going to the next sector; the angle text is rounded half up, 22.4 to 22º and 22.5
        // to 23º.
        float[] deg = {0, 22.4f, 22.5f, 67.5f, 112.5f, 157.5f, 202.5f, 247.5f, 292.5f, 337.5f, 300, 45, 100};
        // A quarter turn adds its angle modulo 360, so 300 at ROTATION_90 reads 30º NE and 45 at
        // ROTATION_270 reads 315º NW, while 100 at ROTATION_180 stays 100º E.
        int[] rot = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, Surface.ROTATION_90, Surface.ROTATION_270,
                Surface.ROTATION_180};
        String[] dir = {"N", "N", "NE", "E", "SE", "S", "SW", "W", "NW", "N", "NE", "NW", "E"};
        String[] ang = {"0º", "22º", "23º", "68º", "113º", "158º", "203º", "248º", "293º", "338º", "30º",
                "315º", "100º"};
        for (int i = 0; i < deg.length; i++) {
            shadowOf(a.getWindowManager().getDefaultDisplay()).setRotation(rot[i]);
            a.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[] {deg[i], 0, 0})
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)).build());
            assertEquals(dir[i], text(a, R.id.tv_orientation));
            assertEquals(ang[i], text(a, R.id.tv_angle));
        }
    }

    @Test
    public void clockTicksAndBatteryTextAndBar() {
        MainActivity a = start();
        TextView clock = a.findViewById(R.id.tv_clock);
        // Blanking the clock first shows that the tick broadcast, once the looper idles, is what
        // writes the HH:mm time.
        clock.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), clock.getText().toString());

        BatteryManager bm = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        int[] width = new int[2];
        for (int i = 0; i < 2; i++) {
            // Capacities 100 then 50; each fix refreshes the battery text and bar.
            shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 100 / (i + 1));
            fix(a, 10, 5, 1000, 10);
            assertEquals("" + 100 / (i + 1), text(a, R.id.tv_battery));
            width[i] = a.findViewById(R.id.iv_battery_progress).getLayoutParams().width;
        }
        assertEquals(a.findViewById(R.id.rl_battery).getWidth(), width[0]); // full charge fills the track
        // The bar width scales with capacity, so 50 gives half the full width.
        assertEquals(width[0] / 2, width[1]);
    }

    @Test
    public void backgroundTapShowsControlsThatFadeAfter30s() {
        MainActivity a = start();
        int[] ids = {R.id.iv_settings, R.id.tv_settings, R.id.iv_reset, R.id.tv_reset};
        // Clearing existing animations first ensures the ones read below come from the tap.
        for (int id : ids) a.findViewById(id).clearAnimation();
        a.findViewById(R.id.bacground).performClick();
        for (int id : ids) {
            Animation an = a.findViewById(id).getAnimation();
            // The fade holds full alpha at 29 s and has reached 0.2 by 40 s.
            assertEquals(1f, alphaAt(an, 29000), 0.01);
            assertEquals(0.2f, alphaAt(an, 40000), 0.01);
        }
    }

    @Test
    public void settingsImageAndTextOpenSettings() {
        MainActivity a = start();
        for (int id : new int[] {R.id.iv_settings, R.id.tv_settings}) {
            a.findViewById(id).performClick();
            assertEquals(SettingsActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void hudMirroredLandscapeTapHintsDoubleTapOpensSettings() {
        // HUD mode shows the hud layer flipped vertically by scaleY -1 and locks landscape.
        prefs().putBoolean("isHud", true).commit();
        MainActivity a = start();
        View hud = a.findViewById(R.id.hug_constraint), hint = a.findViewById(R.id.cl_tap_again);
        assertEquals(VISIBLE, hud.getVisibility());
        assertEquals(-1f, hud.getScaleY(), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        // One tap shows the tap-again hint; after 5 s idle it fades to 0 and the tap count is
        // cleared, so only two taps within that window open settings and hide the hud.
        hud.performClick();
        assertEquals(1f, alphaAt(hint.getAnimation(), 1000), 0.01);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0f, alphaAt(hint.getAnimation(), 1000), 0.01);
        hud.performClick(); // the count started over
        assertNull(shadowOf(a).getNextStartedActivity());
        hud.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GONE, hud.getVisibility());

        // Resuming re-reads isHud: true shows the hud again, false hides it and releases the
        // orientation.
        ctl.pause().resume();
        assertEquals(VISIBLE, hud.getVisibility());
        prefs().putBoolean("isHud", false).commit();
        ctl.pause().resume();
        assertEquals(GONE, hud.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());
    }

    @Test
    public void firstOpenAfterSplashLoadsInterstitialShownAfterSettingsUnlessPaid() {
        SharedPreferences p = app.getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);
        // unpaid after splash: ad; paid: none; unpaid not after splash: none
        boolean[][] cases = {{false, true}, {true, false}};
        // For unpaid runs the start clears isSplash and the interstitial appears on the resume
        // after settings; paid runs keep isSplash true and never show it.
        for (boolean[] c : cases) {
            prefs().putBoolean("isPaga", c[0]).putBoolean("isSplash", true).putBoolean("isSettings", false)
                    .commit();
            MainActivity a = start();
            // Idling lets any ad loading finish, yet nothing is shown before the return from
            // settings.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(hasAd(a.getWindow().getDecorView()));
            assertEquals(c[0], p.getBoolean("isSplash", true));
            prefs().putBoolean("isSettings", true).commit();
            ctl.pause().resume();
            assertEquals(c[1], hasAd(a.getWindow().getDecorView()));
        }
        // isSettings stays true from the loop, so the missing ad here is down to isSplash being
        // false.
        prefs().putBoolean("isPaga", false).putBoolean("isSplash", false).commit();
        MainActivity a = start();
        shadowOf(Looper.getMainLooper()).idle();
        ctl.pause().resume();
        assertFalse(hasAd(a.getWindow().getDecorView()));
    }

    @Test
    public void themeChoiceColoursMainScreen() {
        int[] bg = new int[2];
        for (int i = 0; i < 2; i++) {
            // Orange theme, index 2, on the dark base and then on the light one.
            prefs().putBoolean("typeSelected", i == 0).putInt("colorSelected", 2).commit();
            MainActivity a = start();
            ThemeColorProvider t = new ThemeColorProvider(app);
            t.load();
            bg[i] = ((ColorDrawable) a.findViewById(R.id.bacground).getBackground()).getColor();
            assertEquals(t.backgroundColor(), bg[i]);
            GradientDrawable g = (GradientDrawable) a.findViewById(R.id.iv_battery_progress).getBackground();
            // The battery fill's gradient ends in the theme's accent, and the middle dial image is
            // shown only on the dark base.
            assertEquals(app.getColor(R.color.theme_orange_accent), g.getColors()[1]);
            assertEquals(i == 0 ? VISIBLE : GONE, vis(a, R.id.iv_midle));
        }
        assertNotEquals(bg[0], bg[1]);
    }
}
