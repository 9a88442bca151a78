/*
 * Writes mailbox, domain and email data to the app database and starts follow-up work once new
 * mail is stored. saveDefaultMailbox and updateMailboxTime write mailbox rows, and
 * saveDomainsTables turns filtered domain answers into DomainTable rows. processEmails calls
 * saveNewEmails first. Only when at least one mail was saved does it post ProcessingDoneEvent on
 * the main thread, schedule an alarm and show a notification.
 */
package app.mail.save

import android.content.Context
import android.content.Intent
import app.mail.events.ProcessingDoneEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldaren.api.models.answers.DomainExpire
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.DomainTable
import com.jaldaren.db.MailboxTable
import com.jaldaren.services.PreloadEmailService
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object SaveLogicUtils {
    private val TAG: String = SaveLogicUtils::class.java.simpleName

    /**
     * With no default row yet, the mailbox is simply inserted. Otherwise it becomes the new
     * default, and other mailboxes are removed too when MailboxRepository.shouldRemoveOthers says
     * so. Every path returns true, and a null mailboxTable throws at the !! assertion.
     */
    fun saveDefaultMailbox(context: Context, mailboxTable: MailboxTable?): Boolean {
        val dao = AppDatabase.getInstance(context).mailboxDao()
        val table = dao.defaultMailboxOnly
        //add or change default address
        if (table == null) {
            Logger.d(TAG, "defaultMailboxTable null")
            dao.insert(mailboxTable!!)
            return true
        }
        if (MailboxRepository.shouldRemoveOthers(context)) {
            dao.insertNewDefaultRemoveOthers(context, mailboxTable!!)
        } else {
            dao.insertNewDefault(mailboxTable!!)
        }
        return true
    }

    /**
     * Only domains kept by MailboxRepository.filterDomains are stored, each copied field by field;
     * the returned list is the same rows passed to insertAllSuspended.
     */
    suspend fun saveDomainsTables(context: Context?, domains: List<DomainExpire>): List<DomainTable> {
        val dao = AppDatabase.getInstance(context!!).domainDao()
        val list = MailboxRepository.filterDomains(domains)
        val tables = ArrayList<DomainTable>()
        for (domainsDto in list) {
            tables.add(DomainTable(domainsDto.domain, domainsDto.exp, domainsDto.type, domainsDto.status))
        }
        dao.insertAllSuspended(tables)
        return tables
    }

    /**
     * The times are set on the caller's object before dao.update, so that instance changes too; an
     * alarm for endDate is set only when alarms are enabled.
     */
    fun updateMailboxTime(context: Context, mailboxTable: MailboxTable, startDate: Long, endDate: Long) {
        Logger.d(TAG, "change email address time " + Date(startDate))
        val dao = AppDatabase.getInstance(context).mailboxDao()
        mailboxTable.startTime = startDate
        mailboxTable.endTime = endDate
        if (SettingsChecks.isAlarmEnabled(context)) {
            MailboxAlarms.setAlarm(context, endDate, mailboxTable.fullEmailAddress)
        }
        dao.update(mailboxTable)
    }

    /**
     * Returns the number of mails for which addEmailIfNoExist reported a save, and a null list
     * returns 0. For example, 5 mails with 3 saves return 3, start PreloadEmailService and notify.
     */
    suspend fun saveNewEmails(context: Context, emailAddress: String?, mails: List<ExtendedMail>?): Int {
        Logger.d(TAG, "saveNewEmails")
        val dao = AppDatabase.getInstance(context).emailDao()
        var saveEmailCount = 0
        Logger.d(TAG, "after get dao")
        if (mails != null) {
            Logger.d(TAG, "before add emails")
            for (email in mails) {
                val isSaved = dao.addEmailIfNoExist(context, emailAddress!!, email)
                if (isSaved) {
                    saveEmailCount++
                }
            }
            Logger.d(TAG, "save email count $saveEmailCount")
            if (saveEmailCount > 0) {
                // startService can throw IllegalStateException when a background service may not
                // start; catching it lets the notification still run.
                try {
                    context.startService(Intent(context, PreloadEmailService::class.java))
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }

                MailboxRepository.notifyEmailsSaved(context, mails)
            }
        }
        return saveEmailCount
    }

    suspend fun processEmails(context: Context, emailAddress: String?, results: List<ExtendedMail>?) {
        val saveEmailCount = saveNewEmails(context, emailAddress, results)
        Logger.d(TAG, "newEmailCount $saveEmailCount")

        // With zero new mails, no event, alarm or notification follows.
        if (saveEmailCount <= 0) {
            return
        }

        // the event is posted on the main thread
        withContext(Dispatchers.Main) {
            EventBus.getDefault().post(ProcessingDoneEvent())
        }

        MailboxAlarms.scheduleAlarm(context, emailAddress)

        EmailNotifier.showNotification(context, FirebaseAnalytics.getInstance(context), saveEmailCount)
    }
}
