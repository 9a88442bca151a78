/*
 * Schedules a repeating, inexact alarm for each registered background service. Each service gets
 * its own PendingIntent, keyed by its position in the registry. Calling this again replaces the
 * existing alarms rather than adding more.
 */
package jobs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import registry.ServiceRegistry

/**
 * Starts every registered background service about every half hour through AlarmManager. Setting
 * the alarms again replaces them, so this runs on every app start.
 */
object AppJobScheduler {
    private const val INTERVAL = AlarmManager.INTERVAL_HALF_HOUR

    fun scheduleJobs(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The request code is the service's index in the registry. Distinct codes keep one
        // service's PendingIntent from overwriting another's. With FLAG_UPDATE_CURRENT, a second
        // run reuses and updates the same intents.
        ServiceRegistry.getInstance().getServices().forEachIndexed { requestCode, service ->
            val pendingIntent = PendingIntent.getService(context, requestCode, Intent(context, service),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // ELAPSED_REALTIME does not wake the device. The first start comes one interval, half
            // an hour, after scheduling.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent)
        }
    }
}
