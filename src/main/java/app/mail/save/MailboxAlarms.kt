/*
 * Schedules a wake-up broadcast at a mailbox's end time, either from a given time or from the
 * stored row.
 */
package app.mail.save

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.jaldaren.db.AppDatabase

/**
 * Alarms for the end of a mailbox: at its end time the app gets the broadcast ACTION_MAILBOX_EXPIRED
 * with the address in EXTRA_ADDRESS. One alarm per address; setting it again moves it.
 */
object MailboxAlarms {
    const val ACTION_MAILBOX_EXPIRED = "com.jaldaren.action.MAILBOX_EXPIRED"
    const val EXTRA_ADDRESS = "address"

    fun setAlarm(context: Context, endMillis: Long, address: String?) {
        // setPackage keeps the broadcast inside this app.
        val intent = Intent(ACTION_MAILBOX_EXPIRED).setPackage(context.packageName).putExtra(EXTRA_ADDRESS, address)
        // The address's hash is the request code, so each address gets its own PendingIntent, and
        // a repeat call with FLAG_UPDATE_CURRENT replaces its extras. A null address hashes to 0.
        val pendingIntent = PendingIntent.getBroadcast(context, address.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // On API 19 and later set is inexact, so the broadcast may arrive somewhat after
        // endMillis; an endMillis in the past fires at once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, endMillis, pendingIntent)
    }

    /** Sets the alarm of a stored mailbox again, at its stored end time. */
    fun scheduleAlarm(context: Context, address: String?) {
        // No stored row means no alarm. A row stored by AppPrefs.storeInbox ends at
        // Long.MAX_VALUE, so its alarm is set for a time that never comes.
        val mailbox = AppDatabase.getInstance(context).mailboxDao().getMailbox(address) ?: return
        setAlarm(context, mailbox.endTime, address)
    }
}
