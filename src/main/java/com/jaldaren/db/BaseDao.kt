/*
 * Generic writes a DAO gains by extending this with its entity type. Inserts replace any row with
 * the same primary key and return its row id. Update and delete match rows by primary key, so a
 * row absent from the table is left alone.
 */
package com.jaldaren.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/** Writes shared by DAOs whose rows are stored as whole entities. */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSuspended(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllSuspended(entities: List<T>)

    @Update
    fun update(item: T)

    @Delete
    fun delete(item: T)

    @Delete
    fun delete(items: List<T>)
}
