/*
 * Room DAO for attachment rows: a bulk insert that replaces rows with the same key, and a lookup
 * of every row of one message.
 */
package com.jaldaren.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class AttachmentInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(items: List<AttachmentInfoTable>)

    @Query("SELECT * FROM AttachmentInfoTable WHERE eid = :eid")
    abstract fun getAttachmentsOfEmailSync(eid: String?): List<AttachmentInfoTable>
}
