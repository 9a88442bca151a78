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

    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** The mailbox token the REST API expects in the Authorization header. */
    fun getToken(context: Context): String? = prefs(context).getString(KEY_TOKEN, null)

    fun saveToken(context: Context, token: String?) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply()
    }

    /** The current address: the mailbox the stored token belongs to. */
    fun getEmail(context: Context): String? = prefs(context).getString(KEY_EMAIL, null)

    fun saveEmail(context: Context, email: String?) {
        prefs(context).edit().putString(KEY_EMAIL, email).apply()
    }

    /** Forgets the token and the current address, e.g. after the server refused the token. */
    fun clearSession(context: Context) {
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

    fun getAlternativeUrl(context: Context): String? = prefs(context).getString(KEY_ALTERNATIVE_URL, null)
}
