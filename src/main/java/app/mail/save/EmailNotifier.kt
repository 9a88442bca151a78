/*
 * Posts the single new-mail notification, taking its text from the newest mail MailboxRepository
 * remembered, and logs an analytics event with the count each time notify is reached.
 */
package app.mail.save

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldaren.R

object EmailNotifier {
    private const val NOTIFICATION_ID = 1
    private const val EVENT_NOTIFICATION = "new_mail_notification"
    private const val PARAM_COUNT = "count"

    /**
     * Tells the user about newCount new mails on the alert channel, with the newest one's sender and
     * subject; a tap opens the app. One notification, replaced by the next. None while the drawer's
     * Notifications switch is off.
     */
    fun showNotification(context: Context, analytics: FirebaseAnalytics, newCount: Int) {
        val manager = NotificationManagerCompat.from(context)
        // Either check ends the call before anything is built, so no analytics event is logged for
        // a skipped notification.
        if (!manager.areNotificationsEnabled() || !PreferenceHelper.isPushEnabled(context)) {
            return
        }
        // On API 26 and later the channel must exist before notify, or the system drops the
        // notification.
        val builder = NotificationCompat.Builder(context, context.getString(R.string.alert_channel_id))
            .setSmallIcon(android.R.drawable.sym_action_email)
            .setContentTitle(context.resources.getQuantityString(R.plurals.new_mail_count, newCount, newCount))
            .setContentText(listOfNotNull(MailboxRepository.getNewestFrom(context),
                MailboxRepository.getNewestSubject(context)).joinToString(": "))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
        // Without a launch intent no content intent is set, so a tap opens nothing.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // Request code 0 with the same intent gives the same PendingIntent on every call;
            // FLAG_IMMUTABLE is required on Android 12 and later.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(NOTIFICATION_ID, builder.build())
        analytics.logEvent(EVENT_NOTIFICATION, Bundle().apply { putInt(PARAM_COUNT, newCount) })
    }
}
