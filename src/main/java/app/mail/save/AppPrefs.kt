package app.mail.save

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide flags, read from the preferences file of PreferenceHelper.
 */
object AppPrefs {
    /** Set only by billing code once a purchase is confirmed. */
    const val KEY_PREMIUM = "is_premium"
    private const val KEY_ALTERNATIVE_MODE = "alternative_mode"
    /** The package of the ten-minute build; the standard build is com.jaldaren. */
    private const val TEN_MINUTE_PACKAGE = "com.fenvaria"

    @Volatile
    private var tenMinuteBuild = false
    @Volatile
    private var premium = false
    /** Held here: SharedPreferences keeps its listeners only weakly. */
    private val premiumListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == KEY_PREMIUM) premium = prefs.getBoolean(KEY_PREMIUM, false)
    }

    /** Reads the build type, which callers without a Context (AppConfig, StorageKeys) ask for. */
    fun init(context: Context) {
        tenMinuteBuild = context.packageName == TEN_MINUTE_PACKAGE
    }

    /** Reads the stored premium state for callers without a Context. */
    fun setUp(context: Context) {
        premium = isPremium(context)
    }

    /** Keeps that premium state current when billing stores a new one; needs the application context. */
    fun configure(context: Context) {
        PreferenceHelper.prefs(context).registerOnSharedPreferenceChangeListener(premiumListener)
    }

    fun isTenMinuteBuild(): Boolean = tenMinuteBuild

    /** The premium state as of the last change billing stored (see setUp/configure). */
    fun isPremium(): Boolean = premium

    fun isPremium(context: Context): Boolean = PreferenceHelper.prefs(context).getBoolean(KEY_PREMIUM, false)

    /** Free users talk to the mobile (REST) host, premium users to the paid (RPC) host. */
    fun usesNewApi(context: Context): Boolean = !isPremium(context)

    fun isAlternativeMode(context: Context): Boolean =
        PreferenceHelper.prefs(context).getBoolean(KEY_ALTERNATIVE_MODE, false)
}
