/*
 * Room DAO for domains: a suspending bulk insert that replaces rows, and a blocking lookup by name
 * that yields zero or one row, since domain is the primary key.
 */
package com.jaldaren.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class DomainDao {
    /** A domain already stored is replaced, so a fresh list updates expiry and status. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAllSuspended(list: List<DomainTable>)

    @Query("SELECT * FROM DomainTable WHERE domain = :domain")
    abstract fun getDomainTableByNameSync(domain: String?): List<DomainTable>
}
