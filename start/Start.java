/*
 * A single test launches the app the way a home-screen tap would and renders each screen to a PNG
 * file, and main lets it run as a plain program. The splash gets the launcher intent, and the
 * intent it starts after its timer is reused to build MainActivity. Permission and battery are set
 * before MainActivity is built, and the location fix is passed in only after setup.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.belneto.ruicorreia.sppedometerone.MainActivity;
import com.belneto.ruicorreia.sppedometerone.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host. It makes the application and the launcher activity from the
 * manifest, runs the splash timer out, opens the main screen as the splash does, gives it the
 * location permission, a charged battery and one fix, and writes a screenshot of each screen under target/screenshots.
 * Robolectric's sandbox comes up only under its JUnit runner, so main() runs this class through it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * The exit status is 0 only when the test passed; each failure prints its stack trace to
     * standard error.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        // Runs the androidx startup initializers through their provider under the app's authority,
        // as the installed app would at process start.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.belneto.ruicorreia.sppedometerone.androidx-startup");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Taken before the timer runs, so it shows the splash itself.
        screenshot(splash, "splash");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Granted before MainActivity is built so the permission is already held when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Location fix = new Location("gps");
        // Location speed is in metres per second, so 20 m/s is 72 km/h; accuracy and altitude are
        // in metres.
        fix.setSpeed(20f);
        fix.setAccuracy(5f);
        fix.setAltitude(120);
        // Passed straight to the activity, with no location manager in between.
        main.onLocationChanged(fix);
        screenshot(main, "main");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        // Idling first runs pending main-looper work, so the drawing reflects the latest update.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, two pixels per dp, so the screen is
        // 720 by 1280 pixels; a root not yet laid out has zero size and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        // The path is relative to the working directory, and mkdirs creates target/screenshots
        // when it is absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " screenshot: " + file.getAbsolutePath());
    }
}
