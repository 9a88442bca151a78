package app.mail.save

import android.content.Context

/**
 * App-wide flags, read from the preferences file of PreferenceHelper.
 */
object AppPrefs {
    /** Set only by billing code once a purchase is confirmed. */
    const val KEY_PREMIUM = "is_premium"
    private const val KEY_ALTERNATIVE_MODE = "alternative_mode"

    fun isPremium(context: Context): Boolean = PreferenceHelper.prefs(context).getBoolean(KEY_PREMIUM, false)

    /** Free users talk to the mobile (REST) host, premium users to the paid (RPC) host. */
    fun usesNewApi(context: Context): Boolean = !isPremium(context)

    fun isAlternativeMode(context: Context): Boolean =
        PreferenceHelper.prefs(context).getBoolean(KEY_ALTERNATIVE_MODE, false)
}
