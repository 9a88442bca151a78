/*
 * Typed getters and setters over one SharedPreferences file named after the package plus
 * "_preferences", the name the default preferences also use, so values written through the default
 * preferences are read here too. Every setter uses apply: the in-memory value changes at once and
 * the disk write follows in the background. AppPrefs, MailboxRepository and EmailNotifier read and
 * write further keys in the same file through prefs.
 */
package app.mail.save

import android.content.Context
import android.content.SharedPreferences

/**
 * Session and connection settings, kept in the app's one SharedPreferences file.
 */
object PreferenceHelper {
    private const val KEY_TOKEN = "token"
    private const val KEY_EMAIL = "email"
    private const val KEY_API_HOST = "api_host"
    private const val KEY_ALTERNATIVE_URL = "alternative_url"
    private const val KEY_LANGUAGE = "language"
    private const val KEY_FIRST_EMAIL_CREATED = "first_email_created"
    private const val KEY_DARK_MODE = "dark_mode"
    private const val KEY_PUSH = "push_enabled"
    /**
     * A prefix: the full key is this text followed by the raw address.
     */
    private const val KEY_MAILBOX_TOKEN = "token_"
    private const val KEY_DELETED_MAILS = "deleted_mails"
    private const val KEY_ONBOARDING_DONE = "onboarding_done"

    /**
     * getSharedPreferences returns one cached instance per name, so repeated calls see each
     * other's edits.
     */
    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** The mailbox token the REST API expects in the Authorization header. */
    fun getToken(context: Context): String? = prefs(context).getString(KEY_TOKEN, null)

    fun saveToken(context: Context, token: String?) {
        // A null token removes the key, as putString with null does.
        prefs(context).edit().putString(KEY_TOKEN, token).apply()
    }

    /** The current address: the mailbox the stored token belongs to. */
    fun getEmail(context: Context): String? = prefs(context).getString(KEY_EMAIL, null)

    fun saveEmail(context: Context, email: String?) {
        prefs(context).edit().putString(KEY_EMAIL, email).apply()
    }

    /** Forgets the token and the current address, e.g. after the server refused the token. */
    fun clearSession(context: Context) {
        // Both keys are removed in one edit, so readers never see one gone without the other.
        prefs(context).edit().remove(KEY_TOKEN).remove(KEY_EMAIL).apply()
    }

    /**
     * The API host setting, e.g. "http://127.0.0.1:8025". When set it replaces both hosts written in
     * ApiClientFactory; null means those hosts are used.
     */
    fun getApiHost(context: Context): String? = prefs(context).getString(KEY_API_HOST, null)

    fun setApiHost(context: Context, host: String?) {
        prefs(context).edit().putString(KEY_API_HOST, host).apply()
    }

    fun getDefaultUrl(context: Context): String? = getApiHost(context)

    /**
     * Null while the key is unset.
     */
    fun getAlternativeUrl(context: Context): String? = prefs(context).getString(KEY_ALTERNATIVE_URL, null)

    /** The language the user picked, e.g. "de"; null until one is picked. */
    fun getLanguage(context: Context): String? = prefs(context).getString(KEY_LANGUAGE, null)

    fun setLanguage(context: Context, code: String) {
        prefs(context).edit().putString(KEY_LANGUAGE, code).apply()
    }

    /** True once the user has got a first address; the app then starts on the main screen. */
    fun isFirstEmailCreated(context: Context): Boolean = prefs(context).getBoolean(KEY_FIRST_EMAIL_CREATED, false)

    fun setFirstEmailCreated(context: Context, value: Boolean) {
        prefs(context).edit().putBoolean(KEY_FIRST_EMAIL_CREATED, value).apply()
    }

    /** The dark mode the user picked; null until one is picked (the system's applies). */
    fun isDarkModeEnabled(context: Context): Boolean? =
        if (prefs(context).contains(KEY_DARK_MODE)) prefs(context).getBoolean(KEY_DARK_MODE, false) else null

    /**
     * clearSession does not remove this key, so once it is set, isDarkModeEnabled no longer
     * returns null.
     */
    fun setDarkModeEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_DARK_MODE, enabled).apply()
    }

    /**
     * Defaults to true: notifications are on until the user turns them off.
     */
    fun isPushEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY_PUSH, true)

    fun setPushEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_PUSH, enabled).apply()
    }

    /** The token of each mailbox the app got, so choosing another mailbox switches the session too. */
    fun saveMailboxToken(context: Context, address: String, token: String?) {
        // A null token removes this mailbox's entry.
        prefs(context).edit().putString(KEY_MAILBOX_TOKEN + address, token).apply()
    }

    fun getMailboxToken(context: Context, address: String): String? =
        prefs(context).getString(KEY_MAILBOX_TOKEN + address, null)

    /** Ids of mails the user deleted: the server still lists them, the app no longer stores them. */
    fun getDeletedMails(context: Context): Set<String> =
        prefs(context).getStringSet(KEY_DELETED_MAILS, null).orEmpty()

    fun addDeletedMail(context: Context, eid: String) {
        // getStringSet's set must not be changed in place; the plus builds a new set, and an eid
        // already present leaves it unchanged.
        prefs(context).edit().putStringSet(KEY_DELETED_MAILS, getDeletedMails(context) + eid).apply()
    }

    /** Whether the onboarding was left once; until then the launcher shows it. */
    fun isOnBoardingDone(context: Context): Boolean = prefs(context).getBoolean(KEY_ONBOARDING_DONE, false)

    fun setOnBoardingDone(context: Context) {
        // Only ever set to true.
        prefs(context).edit().putBoolean(KEY_ONBOARDING_DONE, true).apply()
    }
}
