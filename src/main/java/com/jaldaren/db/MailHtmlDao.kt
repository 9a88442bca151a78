/*
 * Room DAO for HTML bodies keyed by eid: insert overwrites any body stored for that eid, and the
 * lookup returns one row or null.
 */
package com.jaldaren.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class MailHtmlDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: MailHtmlTable): Long

    @Query("SELECT * FROM MailHtmlTable WHERE eid = :eid")
    abstract fun getMailHtmlOfEmailSync(eid: String?): MailHtmlTable?
}
