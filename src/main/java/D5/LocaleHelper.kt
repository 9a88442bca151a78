package D5

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * Helpers for choosing locales and building contexts that use a chosen language.
 */
object LocaleHelper {
    private val TAG = LocaleHelper::class.java.simpleName

    val systemLocale: Locale
        get() {
            // API 24 and later keep a list of locales, and entry 0 is the preferred one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                return Resources.getSystem().configuration.locales.get(0)
            else
                return Resources.getSystem().configuration.locale
        }


    fun isRtl(locale: Locale): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Wraps the Base Context with the locally chosen language
     * @param context Base context
     * @param language Language code, like "en"
     * @return [Context] wrapped with locale
     */
    @Suppress("DEPRECATION")
    fun createLocalizedContext(context: Context, language: String?): Context {
        // Null falls back to the system language only, so a device set to "fr-CA" yields "fr"
        // without a country.
        val locale = Locale(language ?: systemLocale.language)
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Applies the language to the context's resources and makes it the default Locale.
     * @param context Context whose resources get the language
     * @param language Language code, like "en"
     */
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
