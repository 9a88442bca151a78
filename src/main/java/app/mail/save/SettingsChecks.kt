/*
 * Decides whether mailbox alarms may be set by asking NotificationManagerCompat whether this app's
 * notifications are allowed.
 */
package app.mail.save

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object SettingsChecks {
    /** Mailbox alarms end in a notification, so they are set only while notifications are allowed. */
    fun isAlarmEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
