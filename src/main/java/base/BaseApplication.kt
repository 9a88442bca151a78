/*
 * Maps AdApplication's ad hooks to the subclass's abstract getAppOpenAdId and isOpenAppAdEnabled.
 * When ads are on, it starts the first app-open ad load at process start, so SplashActivity can
 * show an ad at launch.
 */
package base

import app.ads2.AdApplication

/**
 * The application base: app-open ads through AdApplication, under the names the application
 * class uses for the ad unit and the switch.
 */
abstract class BaseApplication : AdApplication() {

    abstract fun getAppOpenAdId(): String

    abstract fun isOpenAppAdEnabled(): Boolean

    override fun getAdUnitId(): String = getAppOpenAdId()

    override fun isAppOpenAdEnabled(): Boolean = isOpenAppAdEnabled()

    override fun onCreate() {
        super.onCreate()
        // AdApplication loads the next ad only after one was shown, so the first load starts here.
        if (isAppOpenAdEnabled()) {
            appOpenAdManager.loadAd(this)
        }
    }
}
