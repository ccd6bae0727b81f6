/*
 * Launch screen that plays a frame animation, counts app launches in shared preferences and starts
 * loading an interstitial ad. A fixed three-second delay then calls showAdOrOpen. That method
 * shows the ad only when it has loaded, at least three launches have been counted since the last
 * ad, and the app is not paid; otherwise it opens MainActivity directly. When an ad is shown, its
 * dismissal or failure to display opens MainActivity, so the flow continues after the ad. Each
 * launch also writes "isSettings" and "isHud" as false and "isSplash" as true.
 */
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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashActivity extends AppCompatActivity {

    ImageView ivAnimation;
    SharedPreferences prefs;
    boolean isPaid = false;
    /**
     * Launches counted since the last shown ad. A stored 2 becomes 3 in onCreate, and 3 > 2 makes
     * the ad eligible; a fresh install goes 0 to 1 and shows no ad.
     */
    int counter = 0;
    private final String logTag = "Log_App";
    private InterstitialAd interstitialAd;
    SharedPreferences.Editor editor;
    /**
     * Created on the main thread during construction, so the posted runnable runs on the main
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        ivAnimation = findViewById(R.id.iv_animation);
        prefs = getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);
        isPaid = prefs.getBoolean("isPaga", false);
        counter = prefs.getInt("counter", 0);


        // Posted with a delay at the end of onCreate and removed in onDestroy if still pending.
        final Runnable r = new Runnable() {
            public void run() {
                showAdOrOpen();
            }
        };

        // Initialisation result is ignored; the interstitial load below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Kept in a field so showAdOrOpen can reuse it to reset the counter.
        editor = getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isSettings", false);
        // Incremented before saving, so the stored value already counts this launch.
        counter++;
        editor.putInt("counter", counter);
        editor.putBoolean("isSplash", true);
        editor.putBoolean("isHud", false);
        editor.apply();


        ivAnimation.setBackgroundResource(R.drawable.splash_animation);

        // The cast only succeeds because splash_animation was just set as the background and must
        // be an animation-list drawable.
        AnimationDrawable frameAnimation = (AnimationDrawable) ivAnimation.getBackground();
        frameAnimation.start();

        // The ad unit id comes from a string resource, and the result arrives through the
        // callbacks below.
        InterstitialAd.load(this, getApplicationContext().getResources().getString(R.string.addMobFaixa), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(logTag, loadAdError.getMessage());
                        // Leaving the field null makes showAdOrOpen go straight to MainActivity.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        SplashActivity.this.interstitialAd = interstitialAd;
                        // Both dismissal and failure to show continue to MainActivity, because
                        // showAdOrOpen does not open it when it shows the ad.
                        SplashActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                openMainActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                openMainActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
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
     * When the ad is shown, only the stored counter is reset to 0; the in-memory counter keeps its
     * value. MainActivity is opened later by the ad's full-screen callback.
     */
    private void showAdOrOpen() {
        if (interstitialAd != null && counter > 2 && !isPaid) {
            interstitialAd.show(this);
            editor.putInt("counter", 0); //resets counter
            editor.apply();
        } else {
            openMainActivity();
        }
    }

    /**
     * Finishing the splash removes it from the back stack, so back does not return to it.
     */
    private void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
