package utils

import android.content.Context
import app.mail.save.PreferenceHelper
import java.util.concurrent.TimeUnit

/**
 * Throttles billing refreshes by storing the time of the last one in the shared preferences.
 */
object PremiumHelper {
    private const val KEY_LAST_REFRESH = "premium_refreshed_at"
    private val REFRESH_INTERVAL = TimeUnit.HOURS.toMillis(1)

    /** True when the premium state was last asked of billing more than an hour ago (or never). */
    fun isRefreshNeeded(context: Context): Boolean =
        System.currentTimeMillis() - PreferenceHelper.prefs(context).getLong(KEY_LAST_REFRESH, 0) > REFRESH_INTERVAL

    fun setRefreshed(context: Context) {
        // Stamps the current time, so for the next hour isRefreshNeeded returns false.
        PreferenceHelper.prefs(context).edit().putLong(KEY_LAST_REFRESH, System.currentTimeMillis()).apply()
    }
}
