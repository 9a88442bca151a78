/*
 * Room DAO for text bodies, one per eid: insert replaces an eid's stored body, and the lookup
 * gives it or null.
 */
package com.jaldaren.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class MailTextDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: MailTextTable): Long

    @Query("SELECT * FROM MailTextTable WHERE eid = :eid")
    abstract fun getMailTextOfEmailSync(eid: String?): MailTextTable?
}
