/*
 * Thin wrappers over FirebaseAnalytics.logEvent: one sends a single string parameter, the other
 * sends none.
 */
package app.mail.save

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {
    fun logEvent(analytics: FirebaseAnalytics, event: String, paramKey: String, paramValue: String?) {
        // A null paramValue is still put under paramKey.
        analytics.logEvent(event, Bundle().apply { putString(paramKey, paramValue) })
    }

    fun logEvent(analytics: FirebaseAnalytics, event: String) {
        analytics.logEvent(event, null)
    }
}
