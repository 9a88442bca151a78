/*
 * Room DAO for received mails. The declared queries check, read and write EmailTable rows.
 * addEmailIfNoExist stores one API mail together with its text body, HTML body and attachment list
 * through the other DAOs of the same database. It does all of this inside a single
 * runInTransaction, so the existence check and every insert commit together or roll back together.
 */
package com.jaldaren.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.mail.save.ServiceEnabler
import com.jaldaren.api.models.answers.ExtendedMail

@Dao
abstract class EmailDao {
    /** A mail already stored keeps its row (and its read flag): the insert returns -1. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(email: EmailTable): Long

    @Update
    abstract fun update(email: EmailTable)

    @Delete
    abstract fun delete(email: EmailTable)

    @Query("SELECT EXISTS(SELECT 1 FROM EmailTable WHERE eid = :eid)")
    abstract fun isEmailExist(eid: String): Boolean

    /** The mails of one mailbox, newest first. */
    @Query("SELECT * FROM EmailTable WHERE address = :address ORDER BY timestamp DESC")
    abstract fun getEmailsOfMailboxSync(address: String?): List<EmailTable>

    @Query("SELECT * FROM AttachmentInfoTable WHERE eid = :eid")
    abstract fun getAttachmentsOfEmailSync(eid: String?): List<AttachmentInfoTable>

    /** Marks the mail read, both in the database and on the object the list shows. */
    fun updateAsRead(email: EmailTable) {
        // Set before update, because the update writes every column from this object, isChecked
        // included.
        email.isChecked = true
        update(email)
    }

    /**
     * Stores a mail of the mailbox address with its bodies and attachment list, unless a mail with
     * its id is stored already. Returns true when it was new.
     */
    fun addEmailIfNoExist(context: Context, address: String, mail: ExtendedMail): Boolean {
        // A mail without an id is never stored, and the call returns false.
        val eid = mail.id ?: return false
        val db = AppDatabase.getInstance(context)
        return db.runInTransaction<Boolean> {
            if (isEmailExist(eid)) return@runInTransaction false
            // The text body is preferred; without it the HTML goes through
            // ServiceEnabler.toPlainText. take keeps at most 200 characters, so a 500-character
            // body gives a 200-character preview, and a mail with neither body gets a null
            // preview.
            val preview = (mail.text ?: mail.html?.let { ServiceEnabler.toPlainText(it) })?.take(PREVIEW_LENGTH)
            insert(EmailTable(eid, address, mail.from, mail.subject, preview, mail.date))
            mail.text?.let { db.mailTextDao().insert(MailTextTable(eid, it)) }
            mail.html?.let { db.mailHtmlDao().insert(MailHtmlTable(eid, it)) }
            // A null attachment list becomes an empty one, so insertAll still runs but with no
            // rows.
            db.attachmentInfoDao().insertAll(mail.attachments.orEmpty().map {
                AttachmentInfoTable(eid, it.id, it.filename, it.size, it.contentType)
            })
            true
        }
    }

    companion object {
        const val PREVIEW_LENGTH = 200
    }
}
