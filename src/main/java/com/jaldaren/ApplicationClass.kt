/*
 * Sets up the process-wide application object. It first attaches a language-wrapped base context.
 * Then onCreate initializes, in this order, Firebase, the service registry, preferences,
 * notification channels, scheduled jobs, night mode, RxJava error routing, two process lifecycle
 * observers, AppsFlyer and a startup task. Language handling goes through LanguageRepository and
 * LocaleContextWrapper in attachBaseContext, onConfigurationChanged and getLocalizedAppContext.
 * The open-app-ad answers that override BaseApplication come from NetworkHelper.
 */
package com.jaldaren

import D5.LocaleContextWrapper
import base.BaseApplication

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner

import app.billing.AmazonPurchaseObserver
import billing.BillingLifecycleObserver
import dex.DexInstaller
import factory.ServiceFactory
import jobs.AppJobScheduler
import registry.ServiceRegistry
import io.reactivex.plugins.RxJavaPlugins
import skus.ProductSkus
import tasks.StartupTask
import app.mail.save.AppPrefs
import app.mail.save.LanguageRepository
import app.mail.save.Logger
import app.mail.save.NetworkHelper
import app.mail.save.PreferenceHelper

import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.FirebaseApp

import io.reactivex.exceptions.UndeliverableException

import u8.nnUs.eaZLDP

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketException
import java.util.Locale

/**
 * The platform creates one instance of this class per process, before any activity or service
 * starts.
 */
class ApplicationClass : BaseApplication() {

    // the getter always reports true
    var pendingSetting = false
        get() {
            return true
        }

    var darkModeFlag = false

    /**
     * Receives each error that the RxJava global handler is given once onCreate installs it. It
     * unwraps UndeliverableException and then acts according to the type of the underlying error.
     */
    private object UndeliverableErrorFilter : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            var err = e
            if (err is UndeliverableException) {
                // The wrapper only carries the real error, so the checks below test its cause.
                err = err.cause!!
            }
            // Error types not listed here end without further action.
            when (err) {
                is IOException, is SocketException -> {
                    // regular network or protocol problem, ignore
                }

                is InterruptedException -> {
                    // a blocking operation was interrupted
                }

                is NullPointerException, is IllegalArgumentException, is IllegalStateException -> {
                    // a bug in the app or a library: it goes to the uncaught exception handler
                    Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, err) }
                }
            }
        }
    }

    /**
     * Runs before onCreate, so resource lookups made through the base context use the stored
     * language. If wrapping throws, the stack trace is printed and the plain context is attached
     * instead. Either way, the app still gets a base context before DexInstaller.install runs.
     */
    override fun attachBaseContext(base: Context) {

        val currentLanguage = LanguageRepository.getCurrentLanguage(base)
        Logger.log(logTag, "currentLanguage " + Locale.getDefault().language)

        Logger.log(logTag, "set locale  $currentLanguage")

        try {
            // The wrapper's own baseContext is attached, not the wrapper object itself.
            super.attachBaseContext(LocaleContextWrapper.wrap(base, currentLanguage).baseContext)
        } catch (e: Exception) {
            e.printStackTrace()
            super.attachBaseContext(base)
        }
        DexInstaller.install(this)
    }

    /**
     * Asks NetworkHelper twice: once for the log line and once for the returned value.
     */
    override fun getAppOpenAdId(): String {
        Logger.log(logTag, "getAppOpenAdId ${NetworkHelper.getAppOpenAdId(this)}")
        return NetworkHelper.getAppOpenAdId(this)
    }

    override fun isOpenAppAdEnabled(): Boolean {
        return NetworkHelper.isShowOpenAppAd(this)
    }

    /**
     * Forwards the language of the new configuration to LocaleContextWrapper after the superclass
     * has handled the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.log(logTag, "onConfigurationChanged " + newConfig.locale.language)
        LocaleContextWrapper.wrap(applicationContext, newConfig.locale.language)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log(logTag, "onCreate")

        // Firebase is set up before any other step in onCreate.
        FirebaseApp.initializeApp(this)

        ServiceRegistry.getInstance().register(ServiceFactory.create())

        // The three AppPrefs calls run in this order, and the last one receives the application
        // context rather than this.
        AppPrefs.init(this)
        AppPrefs.setUp(this)
        AppPrefs.configure(applicationContext)

        // The new channels are created before jobs are scheduled, and the obsolete channel is
        // removed only after the new ones exist.
        createForegroundChannel()
        createAlertChannel()
        createOtherChannel()
        deleteObsoleteChannel()

        // schedule jobs
        AppJobScheduler.scheduleJobs(this)

        Logger.log(logTag, "after schedule jobs")

        val isDarkModeEnabled = PreferenceHelper.isDarkModeEnabled(this)
        Logger.log(logTag, "isDarkModeEnabled $isDarkModeEnabled")
        // isDarkModeEnabled is a nullable Boolean. True forces night mode on, false forces it off,
        // and null leaves the default night mode untouched.
        if (isDarkModeEnabled == true){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }else if (isDarkModeEnabled != null){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // From here on, errors that RxJava reports through RxJavaPlugins.onError go to
        // UndeliverableErrorFilter instead of the default handler.
        RxJavaPlugins.setErrorHandler { UndeliverableErrorFilter(it) }

        // Both observers are attached to the process lifecycle, so they receive events for the
        // whole app rather than for a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(createAppLifecycleTracker())

        ProcessLifecycleOwner.get().lifecycle.addObserver(createLifecycleObserver())

        startBackgroundTasks()

        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)

        Logger.log(logTag, "isShowOpenAppAd " + isOpenAppAdEnabled())
    }

    /**
     * Builds a channel with default importance and its sound set to null, so its notifications
     * arrive without a sound.
     */
    private fun createForegroundChannel() {
        // create notification channel for Android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.foreground_channel_name)
            val description = getString(R.string.foreground_channel_description)
            val channelId = getString(R.string.foreground_channel_id)
            Logger.log(logTag, "foreground_channel $channelId")
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.setDescription(description)
            channel.setSound(null, null)
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Follows the same steps as createForegroundChannel, but uses high importance and keeps the
     * default sound.
     */
    private fun createAlertChannel() {
        // create notification channel for Android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.alert_channel_name)
            val description = getString(R.string.alert_channel_description)
            val channelId = getString(R.string.alert_channel_id)
            // The log prefix comes from eaZLDP.CbLrFeT rather than from a literal.
            Logger.log(logTag, eaZLDP.CbLrFeT + channelId)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, name, importance)
            channel.setDescription(description)
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createOtherChannel() {
        // create notification channel for Android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.other_channel_name)
            val description = getString(R.string.other_channel_description)
            val channelId = getString(R.string.other_channel_id)
            Logger.log(logTag, "other channel $channelId")
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.setDescription(description)
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Deleting by id affects only the channel named by obsolete_channel_id; the three channels
     * created above are left alone.
     */
    private fun deleteObsoleteChannel() {
        // remove the obsolete notification channel on Android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )!!
            notificationManager.deleteNotificationChannel(getString(R.string.obsolete_channel_id))
        }
    }

    /**
     * Returns the shared BillingLifecycleObserver, passing it the subscription and in-app SKU
     * lists from ProductSkus.
     */
    fun createAppLifecycleTracker(): BillingLifecycleObserver {
        return BillingLifecycleObserver.getInstance(this, ProductSkus.getSubscriptionSkus(), ProductSkus.getInAppSkus())
    }

    fun createLifecycleObserver(): AmazonPurchaseObserver {
        return AmazonPurchaseObserver.getInstance(this)
    }

    /**
     * AppsFlyer is initialized before the startup task runs. The task holds only a weak reference
     * to this application.
     */
    private fun startBackgroundTasks() {
        initAppsFlyer()
        StartupTask(WeakReference(this)).execute()
    }

    private fun initAppsFlyer() {

        // In the AppsFlyer SDK, this holds back event sending until a customer user id is
        // supplied.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true)

        // Initializes with the dev key from resources and no conversion listener, then starts the
        // SDK for this application.
        AppsFlyerLib.getInstance().init(getString(R.string.apps_flyer_dev_key), null,this)
        AppsFlyerLib.getInstance().start(this)
    }

    /**
     * Builds a new language-wrapped context on every call and returns that wrapper's application
     * context.
     */
    fun getLocalizedAppContext() : Context {

        val currentLanguage = LanguageRepository.getCurrentLanguage(this)

        return LocaleContextWrapper.wrap(this, currentLanguage).applicationContext
    }

    companion object {
        /**
         * Simple class name, used as the tag for every Logger call in this class.
         */
        private val logTag = ApplicationClass::class.java.simpleName
    }
}
