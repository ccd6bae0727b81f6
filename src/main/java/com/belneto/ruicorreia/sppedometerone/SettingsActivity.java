/*
 * Full-screen settings screen with a four-tab bar whose selection swaps a fragment into fl_info.
 * onCreate looks up the views first, then restores the saved tab index, paints the background from
 * ThemeColorProvider and finally calls setupListeners, which shows the first fragment. That order
 * matters because showFragment toggles the tab views. The selected tab index is saved across
 * recreation under "fragmentSelected". A banner ad is requested unless the "isPaga" preference is
 * true. Opening the screen also sets the "isSettings" preference to true, which SplashActivity
 * sets back to false.
 */
package com.belneto.ruicorreia.sppedometerone;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.ContactsFragment;
import fragments.GeneralFragment;
import app.ui.HudFragment;
import app.ui.SettingsFragment;

import theme.ThemeColorProvider;

public class SettingsActivity extends AppCompatActivity {

    private AdView adView;
    ImageView ivBack;
    ImageView ivPalette, ivSettings, ivMail;
    TextView tvHud;
    int fragmentIndex = 0; //0 - GeneralFragment | 1 - SettingsFragment | 2 - ContactsFragment | 3 - HudFragment
    /**
     * Copied from the "isPaga" preference in onCreate; true skips the ad initialisation and
     * request.
     */
    boolean isPaid = false;
    LinearLayout llBase;
    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);

        adView = findViewById(R.id.adView);

        // Same preferences file that SplashActivity reads and writes, so the flags are shared
        // between the screens.
        prefs = getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);
        isPaid = prefs.getBoolean("isPaga", false);
        SharedPreferences.Editor editor = getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isSettings", true);
        editor.apply();

        if (!isPaid) {
            // The completion callback is empty, so loadAd below is issued straight away without
            // waiting for initialisation.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        }

        ivBack = findViewById(R.id.iv_back);
        ivPalette = findViewById(R.id.iv_palette);
        ivSettings = findViewById(R.id.iv_settings);
        tvHud = findViewById(R.id.tv_hud);
        ivMail = findViewById(R.id.iv_mail);
        llBase = findViewById(R.id.ll_base);

        // Reads the saved index before setupListeners runs, so the first fragment shown is the one
        // that was open. The framework later calls onRestoreInstanceState again after onStart,
        // which only sets the same int a second time.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        applyBackgroundColor();
        setupListeners();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt gives 0 when the key is missing, which selects the general tab.
        fragmentIndex = savedInstanceState.getInt("fragmentSelected");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentSelected", fragmentIndex);
    }

    /**
     * Builds a ThemeColorProvider on every call and must load it before reading the colour, so the
     * root layout picks up the theme as currently saved.
     */
    public void applyBackgroundColor() {
        ThemeColorProvider themeColorProvider = new ThemeColorProvider(this);
        themeColorProvider.load();
        int color = themeColorProvider.backgroundColor();
        llBase.setBackgroundColor(color);
    }

    /**
     * A true "isHud" preference forces the HUD tab on every creation and overrides the saved
     * index. Taps map the palette icon to 0, the settings icon to 1, the HUD text to 3 and the
     * mail icon to 2.
     */
    public void setupListeners() {
        if (prefs.getBoolean("isHud", false)) {
            showFragment(3);
        } else {
            showFragment(fragmentIndex);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivPalette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(0);
            }
        });

        ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(1);
            }
        });

        tvHud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(3);
            }
        });

        ivMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(2);
            }
        });
    }

    /**
     * Records the index so onSaveInstanceState can store it, then marks only the chosen tab view
     * as selected and builds a new fragment instance for it. Any index outside 0 to 3 falls back
     * to the general fragment and the palette tab.
     */
    private void showFragment(int position) {
        fragmentIndex = position;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment fragment;
        switch (position) {
            case 0:
                ivPalette.setSelected(true);
                ivSettings.setSelected(false);
                ivMail.setSelected(false);
                tvHud.setSelected(false);
                fragment = new GeneralFragment();
                break;
            case 1:
                ivSettings.setSelected(true);
                ivMail.setSelected(false);
                ivPalette.setSelected(false);
                tvHud.setSelected(false);
                fragment = new SettingsFragment();
                break;
            case 2:
                ivMail.setSelected(true);
                ivSettings.setSelected(false);
                ivPalette.setSelected(false);
                tvHud.setSelected(false);
                fragment = new ContactsFragment();
                break;
            case 3:
                tvHud.setSelected(true);
                ivMail.setSelected(false);
                ivSettings.setSelected(false);
                ivPalette.setSelected(false);
                fragment = new HudFragment();
                break;
            default:
                ivPalette.setSelected(true);
                ivSettings.setSelected(false);
                ivMail.setSelected(false);
                fragment = new GeneralFragment();
                break;
        }

        // replace removes whatever fragment fl_info holds, so tapping the tab that is already open
        // rebuilds its fragment.
        transaction.replace(R.id.fl_info, fragment);
        transaction.commit();
    }
}
