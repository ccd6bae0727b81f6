package com.belneto.ruicorreia.sppedometerone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import i2.k_2;
import i2.l_2;

import u2.a_2;

/**
 * Launch screen: plays an animation, bumps a launch counter and after three seconds shows an
 * interstitial or opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    ImageView ivAnimation;
    SharedPreferences prefs;
    boolean isPaid = false;
    int counter = 0;
    private final String logTag = "Log_App";
    private a_2 interstitialAd;
    SharedPreferences.Editor editor;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        ivAnimation = findViewById(R.id.iv_animation);
        prefs = getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);
        isPaid = prefs.getBoolean("isPaga", false);
        // Launches since the last interstitial; incremented and saved below.
        counter = prefs.getInt("counter", 0);


        final Runnable r = new Runnable() {
            public void run() {
                showAdOrOpen();
            }
        };

        MobileAds.a(this, new o2.c_2() {
            @Override
            public void a(o2.b_2 initializationStatus) {
            }
        });

        i2.g_2 adRequest = new i2.g_2.a_2().g();

        editor = getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        // Resets the session flags each launch: not in settings, splash seen, HUD off.
        editor.putBoolean("isSettings", false);
        counter++;
        editor.putInt("counter", counter);
        editor.putBoolean("isSplash", true);
        editor.putBoolean("isHud", false);
        editor.apply();


        ivAnimation.setBackgroundResource(R.drawable.splash_animation);

        AnimationDrawable frameAnimation = (AnimationDrawable) ivAnimation.getBackground();
        frameAnimation.start();

        // The load runs while the animation plays; if it has not finished by the three-second
        // timer, the main screen opens without an ad.
        a_2.b(this, getApplicationContext().getResources().getString(R.string.addMobFaixa), adRequest,
                new u2.b_2() {
                    @Override
                    public void a(l_2 loadAdError) {
                        // Handle the error
                        Log.i(logTag, loadAdError.c());
                        interstitialAd = null;
                    }

                    @Override
                    public void b(a_2 interstitialAd) {
                        // Stored so showAdOrOpen can find it; the dismiss and fail callbacks move
                        // on to the main screen.
                        SplashActivity.this.interstitialAd = interstitialAd;
                        SplashActivity.this.interstitialAd.c(new k_2() {
                            @Override
                            public void b() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                openMainActivity();
                            }

                            @Override
                            public void c(i2.b_2 adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                openMainActivity();
                            }

                            @Override
                            public void e() {
                                // Called when fullscreen content is shown.
                                SplashActivity.this.interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });

        // Fixed three-second splash no matter the ad load state; dropped if the screen goes first.
        handler.postDelayed(r, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * An ad needs a loaded interstitial, more than two launches and an unpaid user.
     */
    private void showAdOrOpen() {
        if (interstitialAd != null && counter > 2 && !isPaid) {
            interstitialAd.e(this);
            // Example: launches 1 to 3 bring counts 1, 2, 3; the third shows an ad and the count
            // goes back to 0.
            editor.putInt("counter", 0); //resets counter
            editor.apply();
        } else {
            openMainActivity();
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
