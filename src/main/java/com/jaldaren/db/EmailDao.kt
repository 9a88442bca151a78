package com.jaldaren.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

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
        email.isChecked = true
        update(email)
    }
}
