/*
 * Runs a GPS speedometer screen. It obtains fine location permission, subscribes to GPS updates,
 * and turns each location update into current, maximum and average speed, trip distance, altitude,
 * a 68-segment gauge image and an over-limit sign. Orientation sensor events drive a compass
 * label, a minute broadcast keeps the clock text current, and the battery bar is redrawn on each
 * update and on each theme load. The trip counters are fields shared by these callbacks and are
 * carried across recreation through the instance-state bundle. onResume reloads HUD, unit, scale,
 * limit and theme preferences each time, so changes made in SettingsActivity show on return.
 */
package com.belneto.ruicorreia.sppedometerone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.text.SimpleDateFormat;
import java.util.Date;

import theme.ThemeColorProvider;
import util.UnitConverter;

public class MainActivity extends AppCompatActivity implements
                          LocationListener, SensorEventListener {

    /**
     * 24-hour hours:minutes format, used for the first clock text in onCreate and by the time-tick
     * receiver afterwards.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * A new receiver is created in each onStart and unregistered in onStop, so one registration is
     * live per visible period.
     */
    BroadcastReceiver timeTickReceiver;
    private final String logTag = "Log_Dana";
    SharedPreferences prefs;
    /**
     * Read once in onCreate from the "isPaga" key; when true, the consent and ad loading are
     * skipped and onResume never shows an interstitial.
     */
    boolean isPaid;
    /**
     * Mirrors the "isHud" preference; reloaded in each onResume.
     */
    boolean isHud = false;

    /*
    VARIAVEIS PARA O ECRA
    */
    // numeros
    TextView speedText, speedHudText, altitudeText, maxText, distanceText, averageText;
    // image view's para o velocimetro
    ImageView velocityImage, velocitySgImage, velocityStartImage;
    // image view's para A'BA' direita por ordem de preferencia
    ImageView settingsImage, resetImage, midleImage;
    // image view para a bateria
    ImageView batteryImage;

    /**
     * Its width is set to the battery percentage of the bar width in updateBatteryView.
     */
    private ImageView batteryProgressImage;
    /**
     * Gets the battery start/end gradient as its background behind the progress image.
     */
    private ImageView batteryBackImage;
    ImageView basePlateImage, insideWallImage, sgFullImage, shadowImage;
    /**
     * Gradient colors for the battery background, taken from the theme in applyColorTheme.
     */
    int batteryStartColor, batteryEndColor;

    // text view para as unidades dos numeros
    TextView altitudeUnitText, distanceUnitText, maxUnitText,
             averageUnitText, speedHudUnitText, speedUnitText;
    // text view para os titulos dos numeros
    TextView altitudeTitleText, distanceTitleText, maxTitleText,
        averageTitleText;
    // view
    View batteryPointerView;

    /**
     * hudLayout is flipped vertically once in onCreate by mirrorIndicators and shown only when the
     * HUD preference is on.
     */
    ConstraintLayout backgroundLayout, limitLayout, hudLayout, tapAgainLayout;
    TextView revertTopText, revertBottomText;
    private RelativeLayout batteryLayout;

    // variaveis para o velocimetro
    int velocitySgTint, velocityTint;

    /*
    VARIAVEIS PARA OS LIMITES
    */
    int gaugeStartColor;
    /**
     * Position of the latest update that had a non-zero speed; passed on to the distance
     * accumulation.
     */
    private double currentLatitude;
    private double currentLongitude;
    int gaugeEndColor;

    /**
     * Its drawable is chosen by the "aspectLimit" preference in updateLimitView.
     */
    ImageView limitImage;
    TextView limitText, limitUsText, gpsSignalText, batteryText, batteryUnitText,
            limitLabelText;

    /**
     * Assigned in onResume and in startLocationTracking; getTintedDrawable and the dialogs depend
     * on it being set first.
     */
    Context appContext;
    Resources resources;

/**
 * Starting value for averageSpeed and maxVelocity.
 */
final int zeroValue = 0;

/*
RECEBE A PREFERENCIA DE TAMANHO DE ESCALA PERTENCE AO MAIN ACTIVITY
 */
private void setupScaleGauge() {
    // Picks the scale array for the vehicle type and converts the entry at the stored index into
    // velocityScale. The index must fall inside the chosen array and the entry must parse as an
    // int, or this throws. Example: a maximum of 204 gives a scale of 3.0 per segment.
    final Resources r = getResources();
    final int scaleIndex = prefs.getInt("scale", 5);
    final int vehicleType = prefs.getInt("vehicleType", 0);
    // Vehicle type 0 selects the car scale and 1 the bike scale; any other value falls through to
    // the boat scale.
    final String[] scaleValues = switch (vehicleType) {
        case 0 -> r.getStringArray(R.array.car_scale);
        case 1 -> r.getStringArray(R.array.bike_scale);
        default -> r.getStringArray(R.array.boat_scale);
    };
    final int maxSpeed = Integer.parseInt(scaleValues[scaleIndex]);
    velocityScale = scaleFactorOf(maxSpeed);

    // A tap anywhere on the background runs the fade again, bringing the settings and reset
    // controls back to full opacity.
    backgroundLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            animateFadeIn();
        }
    });
}

/**
 * Passed with the permission request and matched in onRequestPermissionsResult.
 */
private final static int PERMISSION_REQUEST_CODE = 0;
/**
 * Compared directly with the converted integer speed, so it is in whatever unit the speed is shown
 * in.
 */
int limitValue;
private SensorManager sensorManager;
boolean isLimitOn;
/**
 * Only fine location is requested; the same permission is checked before GPS updates are
 * requested.
 */
String[] locationPermissions = new String[]{
    Manifest.permission.ACCESS_FINE_LOCATION
};
/**
 * A value of 0,0 for both means no previous position yet. resetTrip does not clear these values,
 * and they are not saved in the instance state.
 */
private double previousLatitude = 0, previousLongitude = 0;

/**
 * Speed unit label set by updateSpeedUnits and written to all four speed unit views.
 */
String units;

/*
MANIPULACAO DA HORA SISTEMA
 */
TextView clockText, orientationText, angleText;

ImageView orientationImage;

/**
 * Length in milliseconds of both the fade-in and the fade-out of the controls.
 */
private static final int ANIMATION_DURATION = 1000;

int backgroundColor;
TextView settingsText, resetText;
    /**
     * Last battery capacity read, as a percentage.
     */
    int batteryLevel;

/**
 * Built once in onCreate and reused by every loadInterstitialAd call.
 */
AdRequest adRequest;

/**
 * Set in initConsentAndAds and read again when the consent form step ends.
 */
private ConsentInformation consentInfo;


    /**
     * The order of steps matters here. Views are looked up first, because mirrorIndicators, the
     * restore path and animateFadeIn write to them. prefs is assigned before
     * onRestoreInstanceState, which reads it. sensorManager is set before onResume registers the
     * listener.
     */
    @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Fullscreen flags are set before setContentView so the layout is inflated into a window
      // without a status bar.
      getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_main);
       // Initialize the Mobile Ads SDK.
      MobileAds.initialize(this, new OnInitializationCompleteListener() {
          @Override
          public void onInitializationComplete(@NonNull final InitializationStatus initializationStatus) {
          }
      });

   adRequest = new AdRequest.Builder().build();
/*
RECEBE A REFERENCIA DO TEXTO
 */

/*
RECEBE A REFERENCIA DOS IMAGE VIEW DO VELOCIMETRO
 */
      speedText = findViewById(R.id.tv_speed);
      speedHudText = findViewById(R.id.tv_speed_hud);
      velocityImage = findViewById(R.id.iv_velocity);
      velocitySgImage = findViewById(R.id.iv_velocity_sg);
      velocityStartImage = findViewById(R.id.iv_velocity_start);
      altitudeText = findViewById(R.id.tv_altitude);
      maxText = findViewById(R.id.tv_max);
      distanceText = findViewById(R.id.tv_distancia);
      averageText = findViewById(R.id.tv_media);
/*
RECEBE A REFERENCIA DOS IMAGE VIEW DA A'BA' DIREITA
 */
      settingsImage = findViewById(R.id.iv_settings);
      resetImage = findViewById(R.id.iv_reset);



/*
RECEBE A REFERENCIA DOS IMAGE VIEW DA BATERIA
 */
      midleImage = findViewById(R.id.iv_midle);
      batteryImage = findViewById(R.id.iv_battery);
      batteryPointerView = findViewById(R.id.v_batt_pointer);
/*
RECEBE A REFERENCIA DOS TEXTO VIEW COM AS UNIDADES DOS NUMEROS
 */
      altitudeUnitText = findViewById(R.id.tv_altitude_unidade);
      distanceUnitText = findViewById(R.id.tv_distancia_unidade);
      maxUnitText = findViewById(R.id.tv_max_unidade);
      averageUnitText = findViewById(R.id.tv_unidade_media);
      speedHudUnitText = findViewById(R.id.tv_speed_unidade_hud);
      speedUnitText = findViewById(R.id.tv_speed_unidade);
/*
RECEBE A REFERENCIA DOS TEXTO VIEW COM OS TITULO DOS NUMEROS
 */
      altitudeTitleText = findViewById(R.id.tv_title_altitude);
      distanceTitleText = findViewById(R.id.tv_title_distancia);
      maxTitleText = findViewById(R.id.tv_title_max);
      averageTitleText = findViewById(R.id.tv_title_media);
/*
RECEBE A REFERENCIA DOS IMAGE VIEW DA BASE DO VELOCIMETRO
 */
      basePlateImage = findViewById(R.id.iv_base_plate);
      insideWallImage = findViewById(R.id.iv_inside_wall);
      sgFullImage = findViewById(R.id.iv_sgfull);
      shadowImage = findViewById(R.id.iv_base_shadown);
      backgroundLayout = findViewById(R.id.bacground);
/*
RECEBE A REFERENCIA DE LAYOUT DO CONSTRAINT
 */
      limitLayout = findViewById(R.id.cl_limit);
      hudLayout = findViewById(R.id.hug_constraint);
      tapAgainLayout = findViewById(R.id.cl_tap_again);
      revertTopText = findViewById(R.id.tv_not_revert_top);
     revertBottomText = findViewById(R.id.tv_not_revert_bottom);
    // Needs hudLayout and both revert texts, so it must stay after their lookups.
    mirrorIndicators();


/*
RECEBE A REFERENCIA DO CONSTRAINT DO LIMITE
DA VELOCIDADE
 */
limitText = findViewById(R.id.tv_limit);
    limitUsText = findViewById(R.id.tv_limit_us);
limitImage = findViewById(R.id.iv_limit);
    gpsSignalText = findViewById(R.id.tv_gps_signal);
    batteryText = findViewById(R.id.tv_battery);
    batteryUnitText = findViewById(R.id.tv_battery_unit);
    limitLabelText = findViewById(R.id.tv_limit_text);
    clockText = findViewById(R.id.tv_clock);
    orientationText = findViewById(R.id.tv_orientation);
    angleText = findViewById(R.id.tv_angle);
    orientationImage = findViewById(R.id.iv_orientation);
    settingsText = findViewById(R.id.tv_settings);
    resetText = findViewById(R.id.tv_reset);
        /*
        COLOCA A HORA DO SISTEMA NO TEXTO
         */
    clockText.setText(timeFormat.format(System.currentTimeMillis()));
    batteryProgressImage = findViewById(R.id.iv_battery_progress);
    batteryBackImage = findViewById(R.id.iv_battery_back);

    batteryLayout = findViewById(R.id.rl_battery);

      // NAO MOSTRAR PUBLICIDADE SE ESTIVER PAGO
      prefs = getSharedPreferences("com.example.sppedometerone", MODE_PRIVATE);
      isPaid = prefs.getBoolean("isPaga", false);

      if (!isPaid) {
          // "isSplash" defaults to true and is written false at once. The consent check and ad
          // load therefore run only on the first unpaid launch with this preferences file.
          if (prefs.getBoolean("isSplash", true)) {
              SharedPreferences.Editor editor = getSharedPreferences("com.example.sppedometerone",
                      MODE_PRIVATE).edit();
              editor.putBoolean("isSplash", false);
              editor.apply();
              initConsentAndAds();
          }
      }


      // Restores the trip counters and their texts when the activity is recreated; prefs must
      // already be assigned because the restore reads the limit preferences.
      if (savedInstanceState != null) {
      onRestoreInstanceState(savedInstanceState);
    }

    // Must be set before onResume registers this activity for orientation events.
    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

    animateFadeIn();
      // With permission already granted, tracking starts here in onCreate; otherwise the
      // explanation dialog opens and tracking waits for the permission result.
      checkLocationPermission();
}

/*
SHOW BACK CONTROLS AND HIDE THEM AGAIN AFTER 30 SEC
 */
private void animateFadeIn() {
    /*
    SHOW BACK CONTROLS
     */
    Animation fadeInAnimation = new AlphaAnimation( 0.2f, 1.0f );
    // Alpha goes from 0.2 to 1.0 over ANIMATION_DURATION, and fillAfter keeps the end alpha once
    // the animation finishes.
    fadeInAnimation.setDuration( ANIMATION_DURATION );
    fadeInAnimation.setStartOffset( 0 );
    fadeInAnimation.setFillAfter(true);
    settingsText.startAnimation( fadeInAnimation );
    resetText.startAnimation( fadeInAnimation );
    resetImage.startAnimation( fadeInAnimation );
    settingsImage.startAnimation( fadeInAnimation );

    /*
    HIDE BACK CONTROLS AFTER 30 SEC
     */
    Animation fadeOutAnimation = new AlphaAnimation( 1.0f, 0.2f );
    // Starting a second animation on the same views supersedes the first. This one waits 30000 ms,
    // then takes the views from 1.0 to 0.2 over 1000 ms, and fillAfter holds them at 0.2 until the
    // next background tap.
    fadeOutAnimation.setDuration( ANIMATION_DURATION );
    fadeOutAnimation.setStartOffset( 30000 );
    fadeOutAnimation.setFillAfter(true);
    settingsText.startAnimation( fadeOutAnimation );
    resetText.startAnimation( fadeOutAnimation );
    resetImage.startAnimation( fadeOutAnimation );
    settingsImage.startAnimation( fadeOutAnimation );
}

/**
 * Asks the consent SDK for an update. On success it may show the consent form, and the ad then
 * loads in onConsentInfoUpdated. On failure the error is only logged.
 */
private void initConsentAndAds() {
    ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
    consentInfo = UserMessagingPlatform.getConsentInformation(this);
    consentInfo.requestConsentInfoUpdate(
            this,
            params,
            () -> requestConsentForm(),
            error -> logConsentError(error));
    // This check runs right after the update request is sent, using whatever consent is already
    // stored. An ad can therefore load both here and again after the form step.
    if (consentInfo.canRequestAds())
        loadInterstitialAd();
}

/**
 * Adds the gap between consecutive location timestamps to timeInMotionMs; a lastTime of 0 means no
 * reference yet. onLocationChanged zeroes lastTime on a stopped update, so only gaps that end on a
 * moving update are counted. Example: stopped at 5000 ms and moving at 6000 ms adds 1000; a stop
 * at 7000 ms adds nothing.
 */
private void updateMovingTime(long actual) {
    if (lastTime == 0){
        lastTime = actual;
    }
    else {
        long time_in_move = actual - lastTime;
        lastTime = actual;
        timeInMotionMs += time_in_move;
    }
}
    /*
->COMPORTAMENTO GERAL ACTIVITY
->COMPORTAMENTO GERAL ACTIVITY
->COMPORTAMENTO GERAL ACTIVITY
->COMPORTAMENTO GERAL ACTIVITY
 */

    @Override
  public void onStart() {
    // ACTION_TIME_TICK is delivered once a minute and only to receivers registered in code, which
    // is why it is registered here rather than declared.
    super.onStart();
      timeTickReceiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context c, Intent i) {
              // A compareTo result of 0 means the action string equals ACTION_TIME_TICK.
              if(i.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                  clockText.setText(MainActivity.this.timeFormat.format(new Date()));
              }
          }
      };
      // Paired with the unregister in onStop.
      registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
  }

  /**
   * Reapplies every preference on each return to the screen. The order is HUD, ad, theme, gauge
   * reset, units, scale, limit, then the sensor listener. The theme must run before the gauge
   * reset because it sets velocitySgTint.
   */
  @Override
  protected void onResume() {
    super.onResume();
      // Assigned before applyColorTheme, which resolves drawables through these.
      appContext = getApplicationContext();
      resources = appContext.getResources();

      // prefs is normally set in onCreate; this reloads it if it is ever null.
      if(prefs == null)
              prefs = getSharedPreferences("com.example.sppedometerone",
                      MODE_PRIVATE);



          // HUD mode forces landscape. Leaving HUD mode releases the orientation only when it is
          // still the forced landscape value, so any other requested orientation stays.
          isHud = prefs.getBoolean("isHud" , false);
          hudLayout.setVisibility(isHud ? View.VISIBLE : View.GONE);
          if (isHud) {
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

      // mostrar anuncio publicidade
      if(interstitialAd != null && prefs.getBoolean("isSettings", true) && !isPaid)
          interstitialAd.show(this);

      // Carregar cores do tema
      applyColorTheme();

      // Resets the green-segment image to the zero state with the freshly loaded tint, until the
      // next location update redraws it.
      velocitySgImage.setImageDrawable(getTintedDrawable("sg00", velocitySgTint));

        // Recebe os Texto para as unidades de comprimento
    updateSpeedUnits();
        // Recomputes velocityScale from the current preferences, replacing any value restored from
        // the saved state.
        setupScaleGauge();
      /*
    RECEBE TEXTO DE VELOCIDADE LIMITE
     */
      limitLayout.setVisibility(View.GONE);
    // The limit layout was just hidden; onLocationChanged shows it again only when the speed
    // exceeds this value.
    limitValue = prefs.getInt("limitOfVelocity", 0);
        isLimitOn = prefs.getBoolean("isLimitOn", false);
    updateLimitView();

      // TYPE_ORIENTATION events carry the azimuth in degrees in values[0]. Registered here and
      // unregistered in onPause, so the compass only updates while the activity is in the
      // foreground.
      sensorManager.registerListener(
              this,
                      sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
              SensorManager.SENSOR_DELAY_GAME);
  }

  /**
   * Stores the trip counters so a rotation or recreation keeps the current trip.
   */
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    Log.d(logTag, "onSaveInstanceState");
    // Key names differ from the field names, such as "timeInMoviment" and "distancia", and must
    // stay identical to those read in onRestoreInstanceState.
    outState.putInt( "velocityMax", maxVelocity );
    outState.putLong( "lastTime", lastTime );
    outState.putLong( "timeInMoviment", timeInMotionMs );
    // The restored scale is replaced in onResume by setupScaleGauge.
    outState.putDouble( "velocityPerSegment", velocityScale);
    outState.putFloat( "somatoryOfDistance", totalDistance);
    outState.putFloat( "distancia", distance );
    outState.putInt("media", averageSpeed);
  }


  /**
   * Handles each GPS update. A null location, passed by startLocationTracking before the first
   * update, shows 0 and the no-signal text. A real location updates the accuracy text, the
   * converted speed, max and distance (only when moving), the moving time, the gauge, the average,
   * altitude, limit visibility and battery.
   */
  @Override public void onLocationChanged(Location location) {
    if (location == null) {
        speedText.setText("0");
        speedHudText.setText("0");
        gpsSignalText.setVisibility(View.VISIBLE);
        gpsSignalText.setText(appContext.getResources().getString(R.string.NO_GPS_SIGNAL));
    } else {

      // Se a precisao do GPS for de 64 metros ou pior faz as seguintes alteracoes
      if (location.getAccuracy() >= 64) {
        // An accuracy radius of 64 m or more only shows the low-signal text; the location is still
        // used for every value below.
        gpsSignalText.setVisibility(View.VISIBLE);
        gpsSignalText.setText(appContext.getResources().getString(R.string.LOW_GPS_SIGNAL));

      } else {
        gpsSignalText.setVisibility(View.GONE);
      }


      // leitura e conversao da velocidade
      int actualVelocity = UnitConverter
              .convertSpeed(location.getSpeed(), prefs.getInt("velocityUnit", 0));
        // parado: reinicia a contagem do tempo em movimento
      if(actualVelocity == 0)
        lastTime = 0;

      // maximo de velocidade e distancia total percorrida
      if (actualVelocity > 0) {
        // Max and distance are updated only at a non-zero speed, so GPS drift while stopped adds
        // no distance. The next moving update measures from the last moving position.
        updateMaxSpeed(actualVelocity);
          currentLatitude = location.getLatitude();
          currentLongitude = location.getLongitude();
          updateDistanceFromLocation(currentLatitude, currentLongitude);
      }


      // tempo em movimento
      updateMovingTime(location.getTime());
      // actualiza a imagem do velocimentro
    updateVelocityGauge(actualVelocity);
      // actualiza a Velocidade media
    updateAverageSpeed();

      // conversao de int para texto nos mostradores e no hud
    speedText.setText(actualVelocity+"");
    speedHudText.setText(actualVelocity+"");
      // colocar o numero da altitude
    altitudeText.setText("" +
            UnitConverter.convertAltitude(location.getAltitude(),
            prefs.getInt("velocityUnit", 0)));


    // mostra ou fecha o limite de velocidade
    if ( isLimitOn && limitValue < actualVelocity ) {
        // Shown only when the speed is strictly above the limit: with a limit of 50, a speed of 51
        // shows it and 50 hides it.
        limitLayout.setVisibility(View.VISIBLE);
    } else {
        limitLayout.setVisibility(View.GONE);
    }

    // Reads the battery on every location update, so the battery bar refreshes at the GPS rate.
    updateBattery();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Only the sensor listener stops here; GPS updates keep arriving until onDestroy removes them.
    sensorManager.unregisterListener(this);
  }



@Override
  public void onStop() {
    super.onStop();

      // Guards against unregistering before onStart has created the receiver.
      if(timeTickReceiver != null) {
          this.unregisterReceiver(timeTickReceiver);
      }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // GPS updates run from startLocationTracking until the screen is destroyed.
    ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
  }

  /**
   * Provider and status callbacks are empty, so nothing reacts to provider changes;
   * checkGpsEnabled only runs when tracking starts.
   */
  @Override public void onProviderDisabled(String provider) {
  }
  @Override public void onProviderEnabled(String provider) {
  }
  @Override public void onStatusChanged(String provider, int status, Bundle extras) {
  }
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }
  @Override
  public void onSensorChanged(SensorEvent event) {
  // Adjusts the raw azimuth for the screen rotation so the heading matches the displayed
  // orientation. Example: raw 300 at ROTATION_90 gives 390, wrapped to 30, shown as "NE". Raw 40
  // at ROTATION_270 gives -50, wrapped to 310, shown as "NW". ROTATION_0 and ROTATION_180 leave it
  // unchanged.
  WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
  int rotation = windowManager.getDefaultDisplay().getRotation();
  float rawDegree = event.values[0];
  float degree;
  if (rotation == Surface.ROTATION_90) {
    degree = rawDegree + 90;
    // Only values above 360 wrap, so exactly 360 stays 360 and still maps to "N".
    if (degree > 360) {
      degree = degree - 360;
    }
  } else if (rotation == Surface.ROTATION_270) {
    degree = rawDegree - 90;
    if (degree < 0) {
      degree = degree + 360;
    }
  } else {
    degree = rawDegree;
  }
  updateCompassHeading(degree);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == PERMISSION_REQUEST_CODE) {
        // An empty result array, as when the request is interrupted, is treated like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The grant starts tracking directly, skipping the check-and-dialog step.
            startLocationTracking();
        } else {
            // appContext is only assigned in onResume and startLocationTracking, so it is filled
            // here before the toast text is read.
            if (appContext == null) {
                appContext = getApplicationContext();
            }
            Toast.makeText(this,
                    appContext.getResources().getString(R.string.THE_APP_NEED_PERMISSIONS),
                    Toast.LENGTH_SHORT).show();
            // The screen closes on denial; there is no in-app path to retry.
            finish();
        }
    }
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    // Missing keys read back as 0. The framework calls this after onStart, and onCreate also calls
    // it directly.
    super.onRestoreInstanceState(savedInstanceState);
    Log.d(logTag, "onRestoreInstanceState");
    maxVelocity = savedInstanceState.getInt("velocityMax");
    lastTime = savedInstanceState.getLong( "lastTime");
    timeInMotionMs = savedInstanceState.getLong("timeInMoviment");
    velocityScale = savedInstanceState.getDouble("velocityPerSegment");
    totalDistance = savedInstanceState.getFloat("somatoryOfDistance");
    distance = savedInstanceState.getFloat("distancia");
    averageSpeed = savedInstanceState.getInt("media");
    averageText.setText("" + averageSpeed);
    maxText.setText("" + maxVelocity);
    // Restored distance is shown with one decimal, while updateDistanceLabel picks the precision
    // from the distance's size.
    distanceText.setText(String.format("%.1f", distance));

      // Reads prefs, which onCreate assigns before any call to this method.
      limitValue = prefs.getInt("limitOfVelocity", 0);
      isLimitOn = prefs.getBoolean("isLimitOn", false);
      updateLimitView();
  }

    /**
     * Receives the result of the consent form step; formError is null when the form completed or
     * was not needed.
     */
    @SuppressLint("DefaultLocale")
    private void onConsentInfoUpdated(@Nullable FormError formError) {
        // Once the form step ends, with or without an error, the ad loads if consent allows ads.
        if (formError != null) {
            // The warning is logged only; the ad check below runs either way.
            Log.w("Consent", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        // carregar o anuncio se o consentimento o permitir
        if (consentInfo.canRequestAds()) {
            loadInterstitialAd();
        }
    }

    /**
     * Success callback of the consent update; the SDK shows the form only when the consent status
     * requires it.
     */
    private void requestConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            this,
            error -> onConsentInfoUpdated(error));
    }


    /**
     * Failure callback of the consent update; it only logs, so no ad loads through this path.
     */
    @SuppressLint("DefaultLocale")
    private static void logConsentError(@Nullable FormError error) {
        if (error != null) {
            Log.w("Consent", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
    }


/**
 * Loads asynchronously with the ad unit id from a string resource. The result lands in
 * interstitialAd, which onResume shows when it is non-null and the user has not paid.
 */
private void loadInterstitialAd() {

    InterstitialAd.load(this,
            getApplicationContext().getResources().getString(R.string.addMobFaixa),
            adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.i(logTag, loadAdError.getMessage());
                    // Leaving the field null makes onResume skip showing an ad.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    Log.i(logTag, "onAdLoaded");
                }
            });
}

/**
 * Null until a load succeeds.
 */
private InterstitialAd interstitialAd;

  /**
   * Explains why location is needed before the system permission prompt. Only the positive button
   * requests permission; dismissing the dialog another way leaves tracking unstarted.
   */
  private void showLocationPermissionDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getApplicationContext().getResources().getString(R.string.DIALOG_LOCATION_TITLE));
      builder.setMessage(getApplicationContext().getResources().getString(R.string.DIALOG_LOCATION_DESCRIPTION));
      builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.DIALOG_LOCATION_POSITIVE),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The answer returns through onRequestPermissionsResult with
                // PERMISSION_REQUEST_CODE.
                ActivityCompat.requestPermissions(MainActivity.this, locationPermissions,
                        PERMISSION_REQUEST_CODE);
                dialog.dismiss();

            }
          });
      builder.show();
  }

  /**
   * REINICIA OS DADOS DO PERCURSO
   */
  private void resetTrip() {
    // Clears the trip counters and their texts. previousLatitude/Longitude are kept, so the first
    // moving update after a reset measures from the last position before it. The speed text and
    // gauge are left as they are.
    maxVelocity = 0;
    lastTime = 0;
    timeInMotionMs = 0;
    totalDistance = 0;
    distance = 0;
    averageSpeed = 0;
    averageText.setText("" + averageSpeed);
    maxText.setText("" + maxVelocity);
    distanceText.setText(String.format("%.1f", distance));
    altitudeText.setText("0");
  }

  /**
   * Runs once permission is granted. It warns if location is off, keeps the screen on, starts GPS
   * updates, wires the buttons, and loads the limit and theme.
   */
  private void startLocationTracking() {
      appContext = getApplicationContext();
      resources = appContext.getResources();
      // Only shows a dialog; tracking continues even when both providers are off.
      checkGpsEnabled();
      // Keeps the display awake for as long as the window stays up.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
      // Permission is checked again right before requesting updates; if it is missing, the flow
      // goes back to the dialog path.
      if (ContextCompat
              .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
              PackageManager.PERMISSION_GRANTED) {
        checkLocationPermission();
        return;
      }
      // A minimum time of 0 ms and distance of 0 m deliver every GPS update; callbacks arrive on
      // the main thread because the request is made from it.
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this);
      // Shows 0 and the no-signal text until the first real update arrives.
      onLocationChanged((Location) null);

      setupScaleGauge();

      // Icon and text of each control run the same action: settings open SettingsActivity, reset
      // calls resetTrip.
      settingsImage.setOnClickListener(this::openSettings);

      settingsText.setOnClickListener(this::openSettingsFromButton);

      resetImage.setOnClickListener(this::onResetTap);

      resetText.setOnClickListener(this::onResetButtonTap);

      // mandar receber preferencias ou seja o limite de velocidade
      limitValue = prefs.getInt("limitOfVelocity", 0);
      isLimitOn = prefs.getBoolean("isLimitOn", false);
      // HUD layout taps go to a ToggleClickListener built with this activity.
      hudLayout.setOnClickListener(new ToggleClickListener(this));
      // Also run in onResume; here it relies on appContext having been assigned at the top of this
      // method.
      applyColorTheme();

      updateLimitView();
  }

  private void onResetButtonTap(View view) {
      resetTrip();
  }

  private void onResetTap(View view) {
      resetTrip();
  }

  /**
   * Returning from settings triggers onResume, which reapplies every preference.
   */
  private void openSettingsFromButton(View view) {
      startActivity(new Intent(this, SettingsActivity.class));
  }

  private void openSettings(View view) {
      startActivity(new Intent(this, SettingsActivity.class));
  }

  /**
   * Maps velocityUnit 0 to metric, 1 to imperial and 2 to nautical labels. Any other value leaves
   * units and the distance and altitude labels unchanged. The same index is passed to
   * UnitConverter, so the labels match the converted numbers.
   */
  private void updateSpeedUnits() {
      int velocityUnit = prefs.getInt("velocityUnit", 0);
      switch (velocityUnit) {
          case 0 -> { // metric
              units = getResources().getString(R.string.METRIC);
              distanceUnitText.setText(getResources().getString(R.string.unidade_km));
              altitudeUnitText.setText("m");
          }
          case 1 -> { // imperial
              units = getResources().getString(R.string.IMPERIAL);
              distanceUnitText.setText("mi");
              altitudeUnitText.setText("ft");
          }
          case 2 -> { // nautical
              units = "kn";
              distanceUnitText.setText("nm");
              altitudeUnitText.setText("ft");
          }
      }
      maxUnitText.setText(units);
      averageUnitText.setText(units);
      speedUnitText.setText(units);
      speedHudUnitText.setText(units);
  }

  /**
   * A scaleY of -1 flips each view about its center; applied once in onCreate and never reverted.
   */
  private void mirrorIndicators() {
      hudLayout.setScaleY(-1);
      revertTopText.setScaleY(-1);
      revertBottomText.setScaleY(-1);
  }

  /**
   * Builds and loads a ThemeColorProvider on every call. It paints the text colors, stores the
   * gauge, battery and tint colors in fields that later redraws use, and chooses the dark or light
   * base set by "typeSelected", which defaults to dark.
   */
  private void applyColorTheme() {
      ThemeColorProvider themeColorProvider = new ThemeColorProvider(
              getApplicationContext());
      themeColorProvider.load();
      final int titleColor = themeColorProvider.titleColor();
      final int textColor = themeColorProvider.textColor();
      final int valueColor = themeColorProvider.valueColor();
      final int baseColor = themeColorProvider.baseColor();
      final int accent = themeColorProvider.accentColor();
      final int sgColor = themeColorProvider.sgColor();
      // The gauge colors are also the gradient of the battery progress bar.
      gaugeStartColor = themeColorProvider.gaugeStartColor();
      gaugeEndColor = themeColorProvider.gaugeEndColor();
      batteryStartColor = themeColorProvider.batteryStartColor();
      batteryEndColor = themeColorProvider.batteryEndColor();
      backgroundColor = themeColorProvider.backgroundColor();
      batteryPointerView.setBackgroundColor(valueColor);
      velocityTint = themeColorProvider.velocityTint();
      // The green-segment tint equals the value text color.
      velocitySgTint = valueColor;


      speedUnitText.setTextColor(textColor);
      averageUnitText.setTextColor(textColor);
      maxUnitText.setTextColor(textColor);
      distanceUnitText.setTextColor(textColor);
      altitudeUnitText.setTextColor(textColor);
      orientationText.setTextColor(textColor);
      gpsSignalText.setTextColor(textColor);
      settingsText.setTextColor(textColor);
      resetText.setTextColor(textColor);
      altitudeTitleText.setTextColor(titleColor);
      maxTitleText.setTextColor(titleColor);
      averageTitleText.setTextColor(titleColor);
      distanceTitleText.setTextColor(titleColor);
      averageText.setTextColor(valueColor);
      maxText.setTextColor(valueColor);
      distanceText.setTextColor(valueColor);
      altitudeText.setTextColor(valueColor);
      speedText.setTextColor(valueColor);
      batteryText.setTextColor(valueColor);
      batteryUnitText.setTextColor(valueColor);
      clockText.setTextColor(valueColor);
      angleText.setTextColor(valueColor);
      backgroundLayout.setBackgroundColor(themeColorProvider.backgroundColor());

      // drawables

      batteryImage.setImageDrawable(getTintedDrawable("ic_battery", textColor));
      sgFullImage.setImageDrawable(getTintedDrawable("sgfull", sgColor));


      // handle theme's base
      if (prefs.getBoolean("typeSelected", true)) {
        // base dark
          shadowImage.setImageDrawable(ContextCompat.getDrawable(
                  appContext, R.drawable.shadow_dark));
          velocityStartImage.setImageDrawable(ContextCompat.getDrawable(
                  appContext, R.drawable.start_indicator_dark));
        // A color of 0 makes getTintedDrawable return the drawable untinted.
        midleImage.setImageDrawable(getTintedDrawable(themeColorProvider.midleDrawableName(), 0));
        midleImage.setVisibility(View.VISIBLE);
        orientationImage.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_heading));
        settingsImage.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_settings_black));
        // tint drawables
        basePlateImage.setImageDrawable(getTintedDrawable("base_plate", baseColor));
        insideWallImage.setImageDrawable(getTintedDrawable("inside_wall", accent));
      } else {
        // base clara
        shadowImage.setImageDrawable(ContextCompat.getDrawable(
                appContext, R.drawable.shadow_light));
        velocityStartImage.setImageDrawable(ContextCompat.getDrawable(
                appContext, R.drawable.start_indicator_light));

        // The light base hides the middle image, and the dark branch shows it again.
        midleImage.setVisibility(View.GONE);
        orientationImage.setImageDrawable(getTintedDrawable("ic_heading", accent));
        settingsImage.setImageDrawable(ContextCompat.getDrawable(
                appContext, R.drawable.ic_settings_white));

        // tint drawables
        basePlateImage.setImageDrawable(getTintedDrawable("base_plate_outer", baseColor));
        insideWallImage.setImageDrawable(getTintedDrawable("inside_wall_light", accent));
      }
      // Redraws the battery bar so its gradients pick up the colors just loaded.
      updateBattery();
  }

  /*
  ACTUALIZA A IMAGEM DO VELOCIMETRO
   */
  private void updateVelocityGauge(int velocity) {
      // quantidade de segmentos para a velocidade
      int segmentsQuantity = (int) (velocity / velocityScale);
      // Segments are floor(velocity / velocityScale), capped at 68 and zero-padded to two digits
      // for the drawable names. Example: a scale of 3.0 and speed 100 give 33, so "pg33" and
      // "sg33"; speed 250 gives 83, shown as "68". At 0 segments the start indicator is hidden.
      velocityStartImage.setVisibility(View.VISIBLE);
      String name;
      if (segmentsQuantity == 0) {
          velocityStartImage.setVisibility(View.GONE);
          name = "00";
      } else if (segmentsQuantity > 68) {
        name = "68";
      } else if (segmentsQuantity < 10) {
        name = "0" + segmentsQuantity;
      } else {
        name = segmentsQuantity + "";
      }
      // Drawables are looked up by name, so every name from pg00 to pg68 and from sg00 to sg68
      // must exist.
      velocityImage.setImageDrawable(getTintedDrawable("pg" + name, velocityTint));
      velocitySgImage.setImageDrawable(getTintedDrawable("sg" + name, velocitySgTint));
  }

    /*
 CALCULA A VELOCIDADE MEDIA
  */
    private void updateAverageSpeed() {
        // totalDistance is in metres and the divisor is whole seconds, because the long division
        // truncates 2500 ms to 2. Under 1000 ms the divisor is 0 and the float result is Infinity.
        // Example: 1500 m in 100000 ms gives 15 m/s, the same unit Location.getSpeed supplies to
        // convertSpeed.
        if (totalDistance > 0 && timeInMotionMs > 0) {
            float velocityMedium = totalDistance / (timeInMotionMs / 1000);
            int average = UnitConverter.convertSpeed(velocityMedium, prefs.getInt("velocityUnit", 0));
            // The average is kept and shown only when it is positive and, in the chosen unit, below
            // the recorded maximum, so an early spike or Infinity never reaches the display.
            if (velocityMedium >0 && average < maxVelocity) {
                averageSpeed = average;
                averageText.setText(averageSpeed + "");
            }
        }
  }


  private void updateDistanceFromLocation(double cordLat, double cordLong) {
      // On the first moving update only the current distance is shown; the coordinates below
      // become the reference point.
      if (this.previousLatitude == 0 && this.previousLongitude == 0) {
          updateDistanceLabel(distance);
      } else {
          Location a = new Location("");
          a.setLatitude(this.previousLatitude);
          a.setLongitude(this.previousLongitude);
          Location b = new Location("");
          b.setLatitude(cordLat);
          b.setLongitude(cordLong);
                /*
                MANDAR CALCULAR A NOVA DISTANCIA
                 */
                totalDistance += a.distanceTo(b);
                distance = UnitConverter.convertDistance(
                        totalDistance, prefs.getInt("velocityUnit", 0));
                updateDistanceLabel(distance);
            }
            // Stored on every call, so each moving update measures from the previous moving one.
            previousLatitude = cordLat;
            previousLongitude = cordLong;
  }

  /**
   * GUARDA A VELOCIDADE MAXIMA DO PERCURSO
   */
  private void updateMaxSpeed(int actualVelocity) {
    // Compared in display units, the same ones the speed text shows.
    if (actualVelocity > maxVelocity) {
        maxVelocity = actualVelocity;
        maxText.setText(maxVelocity + "");
    }
  }

  /**
   * ACTUALIZA O TEXTO DA BATERIA ASSIM COMO A SUA COR
   *
   */
  public void updateBattery() {
      // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a percentage.
      batteryLevel = ((BatteryManager) getSystemService(Context.BATTERY_SERVICE))
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        updateBatteryView(batteryLevel);
  }

  /**
   * ACTUALIZA A BATERIA
   */
  private void updateBatteryView(int batteryLevel) {
      // The bar width is the screen width minus the battery layout's start and end margins, and
      // the progress width is that times the level over 100. Example: 1080 px with 16 px margins
      // gives 1048, and 40 % gives 419 px.
      batteryText.setText(batteryLevel + "");

      DisplayMetrics displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      final int screenWidth = displayMetrics.widthPixels;
      final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)batteryLayout.getLayoutParams();
      final int width = screenWidth - lp.getMarginEnd() - lp.getMarginStart();

      final double multiplier = batteryLevel * 0.01;

      // prepare progress layout
      final RelativeLayout.LayoutParams progress = (RelativeLayout.LayoutParams)batteryProgressImage.getLayoutParams();
      progress.width = (int)(width * multiplier);
      batteryProgressImage.setLayoutParams(progress);

      // prepare color gradient for progress
      GradientDrawable gd = new GradientDrawable(
              GradientDrawable.Orientation.LEFT_RIGHT, new int[] {gaugeStartColor, gaugeEndColor});
      gd.setCornerRadius(0f);
      batteryProgressImage.setBackground(gd);

      // prepare color gradient for back
      gd = new GradientDrawable(
              GradientDrawable.Orientation.LEFT_RIGHT, new int[] {batteryStartColor, batteryEndColor});
      gd.setCornerRadius(0f);
      batteryBackImage.setBackground(gd);
  }


  // fim da bateria
    double velocityScale = 1.0;

/**
 * The gauge has 68 segments, so each one covers maxSpeed / 68. Example: 204 gives 3.0, so 102
 * fills 34 segments.
 */
private double scaleFactorOf(final int maxSpeed) {
      return (double)maxSpeed / 68;
}


    /**
     * Trip distance in metres.
     */
    float totalDistance;
/**
 * Trip distance in the chosen display unit.
 */
float distance;
/**
 * Tests its argument but formats the field; both callers pass the field itself, so the two agree.
 * Above 9999 it shows "9999", above 1000 no decimals, above 100 one decimal ("%.01f" means
 * precision 1), otherwise two. Example: 150.27 shows "150.3" and 12.345 shows "12.35".
 */
public void updateDistanceLabel(float distance) {
    if ( distance > 9999 ) {
        distanceText.setText("9999");
    } else if ( distance > 1000 ) {
        distanceText.setText(String.format("%.0f", this.distance));
    } else if ( distance > 100 ) {
        distanceText.setText(String.format("%.01f", this.distance));
    } else {
        distanceText.setText(String.format("%.2f", this.distance));
    }
}
// VELOCIDADE MEDIA
int averageSpeed = zeroValue;
    /**
     * Timestamp in ms of the last counted location; 0 means no reference.
     */
    long lastTime;
    /**
     * Accumulated moving time in milliseconds, the divisor of the average speed.
     */
    long timeInMotionMs;
    /**
     * Highest speed this trip, in display units.
     */
    int maxVelocity = zeroValue;

/**
 * Splits the heading into eight 45-degree sectors centered on the compass points, with "N"
 * covering 337.5 through 22.5. Negative values and values above 360.5 also fall back to "N".
 * Example: 100 shows "E" and 350 shows "N".
 */
public void updateCompassHeading(final float orientationValue) {
    if (orientationValue >= 0 && orientationValue < 22.5) {
        orientationText.setText("N");
    } else if (orientationValue >= 22.5 && orientationValue < 67.5) {
        orientationText.setText("NE");
    } else if (orientationValue >= 67.5 && orientationValue < 112.5) {
        orientationText.setText("E");
    } else if (orientationValue >= 112.5 && orientationValue < 157.5) {
        orientationText.setText("SE");
    } else if (orientationValue >= 157.5 && orientationValue < 202.5) {
        orientationText.setText("S");
    } else if (orientationValue >= 202.5 && orientationValue < 247.5) {
        orientationText.setText("SW");
    } else if (orientationValue >= 247.5 && orientationValue < 292.5) {
        orientationText.setText("W");
    } else if (orientationValue >= 292.5 && orientationValue < 337.5) {
        orientationText.setText("NW");
    } else if (orientationValue >= 337.5 && orientationValue < 360.5) {
        orientationText.setText("N");
    } else if (orientationValue == 360.5) {
        orientationText.setText("N");
    } else {
        orientationText.setText("N");
    }
    // The angle is rounded to whole degrees, so 359.6 shows "360º".
    angleText.setText(Math.round(orientationValue) + "º");
}


public Drawable getTintedDrawable(final String icon, final int color) {
    // Resolves the drawable by name in this app's package, so resources and appContext must
    // already be set by onResume or startLocationTracking.
    final int drawableResourceId = resources.getIdentifier(icon, "drawable", appContext.getPackageName());
    final Drawable drawableToBeTinted = resources.getDrawable(drawableResourceId);
    // A color of 0 skips tinting.
    if (0 != color)
        DrawableCompat.setTint(drawableToBeTinted, color);
    return drawableToBeTinted;
}

// verifica as permisoes e pede-as ou inicia o GPS
    public void checkLocationPermission() {
        // A granted permission starts tracking at once; otherwise the dialog leads to the system
        // prompt and then onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            showLocationPermissionDialog();
        }else {
            startLocationTracking();
        }
    }

    /**
     * CHECK IF GPS IS ENABLED IN THE SETTINGS
     */
    public void checkGpsEnabled() {
        // Either GPS or network being on counts as enabled, and an exception from a provider check
        // counts as off. The warning appears only when both are off.
        LocationManager locationManager = (LocationManager) appContext.getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(appContext.getResources().getString(R.string.GPS_NOT_ENABLED));
            dialog.setPositiveButton(appContext.getResources().getString(R.string.LOCATION_SERVICES),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings screen is started from the application context, which
                            // needs FLAG_ACTIVITY_NEW_TASK.
                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(myIntent);
                        }
                    });
            // Cancel only closes the dialog; tracking goes on either way.
            dialog.setNegativeButton(appContext.getString(R.string.CANCEL),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
            dialog.show();
        }
    }


    /**
     * Both limit texts get the value, then "aspectLimit" picks the sign: 0 is the EU sign with
     * limitText, 1 is the US sign with limitUsText, and 2 is the plain US sign with limitUsText
     * plus the label. Any other value leaves the previous image and visibilities. Whether the
     * whole sign shows is decided in onLocationChanged.
     */
    public void updateLimitView() {
        /*
    VERIFICA QUAL MOSTRAR CONSOANTE AS PREFERENCIAS PARA A IMAGEM DE LIMITE DE VELOCIDADE
     */
        int aspectOfLimit = prefs.getInt("aspectLimit", 0);
        limitUsText.setText(limitValue + "");
        limitText.setText(limitValue + "");
        switch (aspectOfLimit) {
            case 0:
                limitImage.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(), R.drawable.limit_eu));
                limitText.setVisibility(View.VISIBLE);
                limitUsText.setVisibility(View.GONE);
                limitLabelText.setVisibility(View.GONE);
                break;
            case 1:
                limitImage.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(), R.drawable.limit_us));
                limitUsText.setVisibility(View.VISIBLE);
                limitText.setVisibility(View.GONE);
                limitLabelText.setVisibility(View.GONE);
                break;
            case 2:
                limitImage.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(), R.drawable.limit_us_clean));
                limitUsText.setVisibility(View.VISIBLE);
                limitText.setVisibility(View.GONE);
                limitLabelText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
