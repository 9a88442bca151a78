/*
 * Converts server answers into stored rows and remembered values. findOrCreateMailbox stores a
 * mailbox and keeps its expiry for getSyncTime, and notifyEmailsSaved keeps the newest mail's
 * sender and subject for EmailNotifier. syncTime is process-wide, so getSyncTime reflects the last
 * findOrCreateMailbox call from any thread and is 0 before the first one.
 */
package app.mail.save

import android.content.Context
import com.jaldaren.api.models.answers.DomainExpire
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.api.models.answers.new_free.GetMessagesWrapper
import com.jaldaren.api.models.answers.new_free.Mailbox
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.MailboxTable
import java.util.concurrent.TimeUnit

/**
 * Turns server answers into what the app stores: messages, mailboxes and domains.
 */
object MailboxRepository {
    private const val KEY_NEWEST_FROM = "newest_mail_from"
    private const val KEY_NEWEST_SUBJECT = "newest_mail_subject"
    private const val STATUS_ACTIVE = "active"

    /** Expiry (ms) of the mailbox findOrCreateMailbox handled last. */
    @Volatile
    private var syncTime = 0L

    /**
     * Null messages give an empty list, so callers never get null.
     */
    fun convertMessages(wrapper: GetMessagesWrapper): List<ExtendedMail> =
        wrapper.messages.orEmpty().map { ExtendedMail(it) }

    /**
     * The stored row of a mailbox the server answered with, stored first if needed (the first
     * mailbox stored is the default one). The mailbox becomes the current address, and its expiry
     * the sync time that getSyncTime returns.
     */
    fun findOrCreateMailbox(context: Context, mailbox: Mailbox): MailboxTable? {
        // A mailbox without an address is dropped before anything changes: the sync time and the
        // current address stay as they were.
        val address = mailbox.address ?: return null
        val dao = AppDatabase.getInstance(context).mailboxDao()
        // expiresAt is in seconds; e.g. 600 s becomes 600000 ms.
        syncTime = TimeUnit.SECONDS.toMillis(mailbox.expiresAt)
        // The address becomes current even when its row already exists.
        PreferenceHelper.saveEmail(context, address)
        // An existing row is returned unchanged: its stored end time does not move to the new
        // expiry, although syncTime does.
        dao.getMailbox(address)?.let { return it }
        // The row is the default only when no default mailbox exists yet.
        val table = MailboxTable(address, dao.defaultMailboxOnly == null,
            TimeUnit.SECONDS.toMillis(mailbox.createdAt), syncTime, mailbox.domain)
        dao.insert(table)
        return table
    }

    /** The end time (ms) of the mailbox last passed to findOrCreateMailbox: its server expiry. */
    fun getSyncTime(): Long = syncTime

    /** A new default mailbox replaces the others only in the ten-minute build, which keeps one address. */
    fun shouldRemoveOthers(context: Context): Boolean = AppPrefs.isTenMinuteBuild()

    /** Only active domains are stored. */
    fun filterDomains(list: List<DomainExpire>): List<DomainExpire> =
        list.filter { it.status == STATUS_ACTIVE }

    /**
     * Remembers the newest of the fetched mails (the list is oldest first), which the new-mail
     * notification shows.
     */
    fun notifyEmailsSaved(context: Context, mails: List<ExtendedMail>) {
        // An empty list leaves the remembered sender and subject as they were.
        val newest = mails.lastOrNull() ?: return
        // apply updates the in-memory values at once, so a notification built right afterwards
        // from the same file already sees them.
        PreferenceHelper.prefs(context).edit()
            .putString(KEY_NEWEST_FROM, newest.from)
            .putString(KEY_NEWEST_SUBJECT, newest.subject)
            .apply()
    }

    fun getNewestFrom(context: Context): String? = PreferenceHelper.prefs(context).getString(KEY_NEWEST_FROM, null)

    fun getNewestSubject(context: Context): String? = PreferenceHelper.prefs(context).getString(KEY_NEWEST_SUBJECT, null)
}
