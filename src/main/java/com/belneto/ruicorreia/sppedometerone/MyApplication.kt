/*
 * Sets up the process. onCreate registers activity callbacks, initializes mobile ads, observes
 * process foreground events, creates the ad manager, configures purchases and refreshes the
 * "isPaga" flag from the "Pro" entitlement. Each activity start records the current activity
 * unless an ad is showing. When the process returns to the foreground and the stored flag is
 * false, the manager shows a cached app-open ad over that activity, or starts loading one if none
 * is fresh.
 */
package com.belneto.ruicorreia.sppedometerone

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith

import java.util.Date

class MyApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Created in onCreate, and must exist before any activity starts, because onActivityStarted
     * reads isAdShowing.
     */
    private lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * Not replaced while an ad is showing, so an activity started during the ad does not become
     * the target.
     */
    private var currentActivity: Activity? = null
    private var activityEventCount = 0

    /**
     * Errors are ignored, so the stored flag keeps its last value, which reads as false if it was
     * never written.
     */
    private fun checkProEntitlement() {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = AppIgnoreErrorHandler,
            onSuccess = { customerInfo ->
                val entitlement = customerInfo.entitlements.active["Pro"]
                val isPaga = entitlement != null && entitlement.isActive
                savePaidState(isPaga)
            }
        )
    }

    private object AppIgnoreErrorHandler: Function1<PurchasesError, Unit>{
        override fun invoke(p1: PurchasesError) {
        }
    }

    private fun savePaidState(isPaga: Boolean) {
        val sharedPreferences = applicationContext.getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putBoolean("isPaga", isPaga)
            apply()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        if (!appOpenAdManager.isAdShowing) {
            currentActivity = activity
        }
        activityEventCount++
    }

    override fun onActivityStopped(activity: Activity) {
        activityEventCount++
    }


    override fun onCreate() {
        super<Application>.onCreate()
        registerActivityLifecycleCallbacks(this)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) {}

        //Observar moveu para toda a App esta em FrontEnd ou BackEnd
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        appOpenAdManager = AppOpenAdManager()

        // Must precede checkProEntitlement, which goes through Purchases.sharedInstance.
        Purchases.configure(PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY").build())

        checkProEntitlement()




    }

    /** APP move to foreground - resume*/
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {

        // Uses the last saved flag rather than querying purchases, and a missing key counts as not
        // paid.
        val sharedPreferences = getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE)
        val isPaga = sharedPreferences.getBoolean("isPaga", false)


        if (!isPaga) {
            // Show the ad (if available) when the app moves to foreground.
            currentActivity?.let { appOpenAdManager.showAdIfAvailable(it) }

        }
    }

    /** Inner class that loads and shows app open ads. */
    private inner class AppOpenAdManager {

        /**
         * Holds at most one ad. It is cleared after dismissal or a failed show, and a new load
         * then starts.
         */
        private var loadedAd: AppOpenAd? = null
        private var isLoadingAd = false
        var isAdShowing = false

        /**
         * Wall-clock milliseconds of the last successful load, or 0 before any load succeeds.
         */
        private var loadTime: Long = 0


        /**
         * Example: with numHours 4 the limit is 14,400,000 ms. An ad loaded 3 hours ago
         * (10,800,000 ms) is fresh; one loaded 5 hours ago is not.
         */
        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            val dateDifference: Long = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        private fun isAdAvailable(): Boolean {
            return loadedAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }


        fun loadAd(context: Context) {

            // Skips the load while another is in flight or while a fresh ad is cached; a stale
            // cached ad gets replaced.
            if (isLoadingAd || isAdAvailable()) {
                return
            }

            val adId = getString(R.string.adsOpenApp)

            isLoadingAd = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                context,
                adId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {

                    override fun onAdLoaded(ad: AppOpenAd) {
                        loadedAd = ad
                        isLoadingAd = false
                        loadTime = Date().time
                    }

                    // Only clears the loading flag, so the next show attempt retries the load.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isLoadingAd = false

                    }

                })
        }

        fun showAdIfAvailable(activity: Activity){
            showAdIfAvailableThen(activity, NoOpShowAdCompleteListener())
        }

        inner class NoOpShowAdCompleteListener: OnShowAdCompleteListener {
            override fun onShowAdComplete(){
            }
        }

        /**
         * isAdShowing is set before show(), so a foreground event during the ad returns early. The
         * content callbacks reset the flag and load the next ad.
         */
        fun showAdIfAvailableThen(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            /*
      If you are implementing the SDK in an app that has multiple processes, I would
      suggest using a static boolean field somewhere that you can use to check for the app's open
      state. This way, only one process will attempt to handle onStart events, and after the app
      becomes backgrounded all processes can see that it is no longer in the foreground and prevent
      showing app open ads.
    */

            Log.d("SpeedometerApp", "MyApplication showAdIfAvailable")


            if (isAdShowing) {

                return
            }

            // Reports completion at once and starts a load, so this foreground event shows nothing
            // but a later one can use the new ad.
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                return
            }

            // Dismissal and show failure are handled the same way: clear the ad, reset the flag,
            // notify the listener and preload another ad.
            loadedAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    loadedAd = null

                    isAdShowing = false
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)

                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    loadedAd = null

                    isAdShowing = false
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)

                }
                override fun onAdShowedFullScreenContent() {

                }
            })

            isAdShowing = true
            loadedAd!!.show(activity)
        }
    }

    /**
     * Called when the ad flow ends, but not when a call returns early because an ad is already
     * showing.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }
}
