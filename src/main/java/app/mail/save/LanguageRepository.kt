/*
 * Lists the languages offered for selection and reads back the stored choice.
 */
package app.mail.save

import android.content.Context

/**
 * The languages the user can pick. The pick is kept by PreferenceHelper (one key), which app start
 * and every activity read back.
 */
object LanguageRepository {
    /**
     * code is a language tag such as "de"; name is written in the language itself.
     */
    class Language(val code: String, val name: String)

    /**
     * A fixed list, returned in this order.
     */
    private val languages = listOf(
        Language("en", "English"),
        Language("de", "Deutsch"),
        Language("es", "Español"),
        Language("fr", "Français"),
        Language("pt", "Português"),
        Language("ru", "Русский"),
    )

    /** The picked language's code, or "" while none was picked (the system's language applies). */
    fun getCurrentLanguage(context: Context): String = PreferenceHelper.getLanguage(context) ?: ""

    /**
     * Returns the same list on every call.
     */
    fun getLanguages(context: Context): List<Language> = languages
}
