/*
 * Room DAO over the per-part plain-text rows of mails, extending BaseDao for this entity: it reads
 * one eid's rows as LiveData or as a list, and deletes them for one eid or for all mails.
 */
package com.jaldaren.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class MailTextOnlyDao : BaseDao<MailTextOnlyTable> {
    @Query("SELECT * FROM MailTextOnlyTable WHERE eid IN (SELECT DISTINCT(:eid) FROM MailTextOnlyTable)")
    abstract fun getMailTextOnlyOfEmail(eid: String): LiveData<List<MailTextOnlyTable>>

    @Query("SELECT * FROM MailTextOnlyTable WHERE eid IN (SELECT DISTINCT(:eid) FROM MailTextOnlyTable)")
    abstract fun getMailTextOnlyOfEmailSync(eid: String): List<MailTextOnlyTable>

    @Query("DELETE FROM MailTextOnlyTable WHERE eid=(:eid)")
    abstract fun removeTextOnlyOfEmail(eid: String)

    @Query("DELETE FROM MailTextOnlyTable")
    abstract fun deleteAll()
}
