/*
 * Shows an app open ad when the process comes back to the foreground, for apps that extend this
 * abstract Application. onCreate registers the class as a ProcessLifecycleOwner observer and as
 * activity lifecycle callbacks, then builds an AppOpenAdManager from the subclass's ad unit.
 * onActivityStarted tracks the most recently started activity, and the process onStart hands it to
 * the manager when ads are enabled and the activity implements one of the two listener interfaces.
 * The manager holds one loaded ad plus loading and showing flags, and reports completion and
 * showing changes to whichever activity is tracked when each callback fires.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import ads.AdHelper
import app.listeners.OnAppOpenAdShowingListener
import app.listeners.OnShowAppOpenAdCompleteListener

abstract class AdApplication : Application(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    companion object {
        private val TAG = AdApplication::class.java.simpleName
    }

    /**
     * Read only once, in onCreate, to build the manager, so a value that changes later is not
     * picked up.
     */
    abstract fun getAdUnitId(): String;
    /**
     * Checked on every process onStart, so a subclass can turn ads on or off at runtime.
     */
    abstract fun isAppOpenAdEnabled(): Boolean;

    /**
     * Target for the manager's listener calls; while an ad is showing it keeps the activity that
     * was started before the ad.
     */
    private var currentActivity: Activity? = null;

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner);
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner);
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner);
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner);
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner);
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner);
        Log.d(TAG, "Application onStart");
        currentActivity?.let { activity ->
            Log.d(TAG, "currentActivity is OnAppOpenAdShowingListener " + (activity is OnAppOpenAdShowingListener))
            Log.d(TAG, "currentActivity is OnShowAppOpenAdCompleteListener " + (activity is OnShowAppOpenAdCompleteListener))
            // An activity implementing only one of the two interfaces still qualifies; an activity
            // implementing neither never gets an ad here.
            if (isAppOpenAdEnabled() && (activity is OnAppOpenAdShowingListener || activity is OnShowAppOpenAdCompleteListener))
                appOpenAdManager.showAdIfAvailable(activity);
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Keep the tracked activity unchanged while an app open ad is showing.
        if (!appOpenAdManager.isShowing())
            currentActivity = activity;
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }


    /**
     * Assigned in onCreate; activity callbacks and process onStart, which read it, arrive only
     * after Application.onCreate returns.
     */
    lateinit var appOpenAdManager: AppOpenAdManager

    override fun onCreate() {
        super<Application>.onCreate();
        ProcessLifecycleOwner.get().lifecycle.addObserver(this);
        registerActivityLifecycleCallbacks(this);
        appOpenAdManager = AppOpenAdManager(getAdUnitId());
    }

    /**
     * Inner so its callbacks can read the enclosing application's currentActivity.
     */
    inner class AppOpenAdManager(private val adUnit: String) {

        private var appOpenAd: AppOpenAd? = null
        private var isLoading: Boolean = false

        private var loadTime: Long = 0
        private var isShowing = false;

        /**
         * Requires both a loaded ad and AdHelper.isFresh(4L, loadTime); a stale ad counts as
         * unavailable even though appOpenAd is still set.
         */
        private fun isAdAvailable() = appOpenAd != null && AdHelper.isFresh(4L, loadTime)

        fun loadAd(context: Context) {
            Log.d(TAG, "start load ad $adUnit");
            // Prevents stacked requests; a stale ad does not block loading, and a successful load
            // replaces it.
            if (isLoading || isAdAvailable()) return;
            isLoading = true;
            val adRequest = AdRequest.Builder().build();
            AppOpenAd.load(
                context,
                adUnit,
                adRequest,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        Log.d(TAG, "App open Ad was loaded.");
                        appOpenAd = ad;
                        isLoading = false;
                        // Epoch milliseconds at the moment of success, the value the freshness
                        // check compares against.
                        loadTime = Date().time;
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d(TAG, "app open onAdFailedToLoad " + loadAdError.getMessage());
                        // No retry here; the next loadAd call starts a new request.
                        isLoading = false;
                    }
                })
        }

        fun isShowing() = isShowing;

        /**
         * The completion listener forwards to currentActivity at completion time, not to the
         * activity passed in.
         */
        fun showAdIfAvailable(activity: Activity) {
            Log.d(TAG, "showAdIfAvailable");
            showAdIfAvailable(activity,
                object : OnShowAppOpenAdCompleteListener {
                    override fun onAdComplete() {
                        (currentActivity as? OnShowAppOpenAdCompleteListener)?.onAdComplete();
                    }
                })
        }

        private fun showAdIfAvailable(
            activity: Activity,
            onShowAdCompleteListener: OnShowAppOpenAdCompleteListener
        ) {
            Log.d(TAG, "showAdIfAvailable");
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing) {
                Log.d(TAG, "The app open ad is already showing.");
                return;
            }
            // If the app open ad is not available yet, invoke the callback.
            if (!isAdAvailable()) {
                Log.d(TAG, "The app open ad is not ready yet.");
                // Runs synchronously, so callers get completion even when nothing is shown.
                onShowAdCompleteListener.onAdComplete();
                return;
            }
            // Installed fresh on every show, capturing this call's listener and activity.
            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    appOpenAd = null;
                    isShowing = false;
                    onShowAdCompleteListener.onAdComplete();
                    (currentActivity as? OnAppOpenAdShowingListener)?.onShowingChanged(false);
                    // The activity serves as the load Context for the replacement ad.
                    loadAd(activity);
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    Log.d(TAG, adError.message);
                    appOpenAd = null;
                    isShowing = false;
                    onShowAdCompleteListener.onAdComplete();
                    loadAd(activity);
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d(TAG, "Ad showed fullscreen content.");
                    (currentActivity as? OnAppOpenAdShowingListener)?.onShowingChanged(true);
                }
            }
            // Set before show so the ad's own activity does not replace currentActivity and a
            // second onStart returns early; only dismissal or show failure clears it.
            isShowing = true;
            appOpenAd?.show(activity);
        }
    }
}
