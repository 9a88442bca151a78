package app.mail.save

import D5.LocaleHelper
import android.content.Context

/**
 * The app's language: the one picked in the language picker, else the system language.
 */
object LanguageRepository {
    fun getCurrentLanguage(context: Context): String =
        PreferenceHelper.getLanguage(context) ?: LocaleHelper.systemLocale.language
}
