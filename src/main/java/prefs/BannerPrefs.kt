/*
 * Keeps banner state in its own private preferences file. There is one time entry per banner key
 * and one flag shared by all banners.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * What the promo banners remember: when each banner was shown (clicked or dismissed), and whether
 * the next showing is to be skipped.
 */
object BannerPrefs {
    private const val PREFS_NAME = "banner_prefs"
    /**
     * Prefix for each banner's entry. The banner key "sale", for instance, is stored under
     * "banner_shown_sale".
     */
    private const val KEY_SHOWN = "banner_shown_"
    private const val KEY_HIDDEN = "banners_hidden"

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** True once the banner under [key] has been shown (recorded), so it is not offered again. */
    fun wasShown(ctx: Context, key: String): Boolean = prefs(ctx).contains(KEY_SHOWN + key)

    /**
     * wasShown checks only that the entry exists, so any stored time marks the banner as shown.
     * Writes are applied asynchronously.
     */
    fun recordShown(context: Context, key: String, timeMs: Long) {
        prefs(context).edit().putLong(KEY_SHOWN + key, timeMs).apply()
    }

    /**
     * Reads false until setHidden has stored a value.
     */
    fun isHidden(ctx: Context): Boolean = prefs(ctx).getBoolean(KEY_HIDDEN, false)

    fun setHidden(ctx: Context, hidden: Boolean) {
        prefs(ctx).edit().putBoolean(KEY_HIDDEN, hidden).apply()
    }
}
