/*
 * Persists one long under "consent_ask_time" in the "ads" preference store, returning 0 when
 * nothing was stored.
 */
package ads

import D5.PreferenceStore
import android.content.Context

object AdsPreferences : PreferenceStore() {
    override val preferencesName = "ads"

    fun getConsentAskTime(context: Context): Long {
        return getLong(context, "consent_ask_time", 0)
    }

    fun setConsentAskTime(context: Context, time: Long) {
        putLong(context, "consent_ask_time", time)
    }
}
