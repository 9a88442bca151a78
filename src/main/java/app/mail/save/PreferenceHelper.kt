package app.mail.save

import android.content.Context
import android.content.SharedPreferences

/**
 * Session and connection settings, kept in the app's one SharedPreferences file.
 */
object PreferenceHelper {
    private const val KEY_TOKEN = "token"
    private const val KEY_API_HOST = "api_host"
    private const val KEY_ALTERNATIVE_URL = "alternative_url"

    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** The mailbox token the REST API expects in the Authorization header. */
    fun getToken(context: Context): String? = prefs(context).getString(KEY_TOKEN, null)

    fun saveToken(context: Context, token: String?) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply()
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
