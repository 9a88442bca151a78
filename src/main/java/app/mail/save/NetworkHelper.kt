/*
 * Returns fixed ad settings; the Context parameters do not change the result.
 */
package app.mail.save

import android.content.Context

/**
 * The app-open ad settings: the ad unit to load and whether the ad is shown at all.
 */
object NetworkHelper {
    /** Google's published test ad unit for app-open ads: it never serves a paid ad. */
    private const val APP_OPEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"
    /**
     * A constant true, so isShowOpenAppAd always returns true.
     */
    private const val SHOW_APP_OPEN_AD = true

    fun getAppOpenAdId(context: Context): String = APP_OPEN_AD_UNIT_ID

    fun isShowOpenAppAd(context: Context): Boolean = SHOW_APP_OPEN_AD
}
