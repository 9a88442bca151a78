/*
 * Declares the Room database of seven mail tables at schema version 1 and hands out one
 * process-wide instance. The instance is built on the application context, so an Activity passed
 * in is never retained.
 */
package com.jaldaren.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import data.names.LegacyDbNames

@Database(
    entities = [MailboxTable::class, DomainTable::class, EmailTable::class, MailHtmlTable::class,
        MailTextOnlyTable::class, MailTextTable::class, AttachmentInfoTable::class],
    version = AppDatabase.VERSION,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun mailboxDao(): MailboxDao
    abstract fun domainDao(): DomainDao
    abstract fun emailDao(): EmailDao
    abstract fun mailHtmlDao(): MailHtmlDao
    abstract fun mailTextOnlyDao(): MailTextOnlyDao
    abstract fun mailTextDao(): MailTextDao
    abstract fun attachmentInfoDao(): AttachmentInfoDao

    companion object {
        /**
         * The file name comes from LegacyDbNames; a different name opens a different, empty
         * database file.
         */
        const val DATABASE_NAME = LegacyDbNames.tempMailDbName
        /**
         * Also passed to the open helper in AppDatabase_Impl; raising it while no migration is
         * registered makes Room refuse to open an existing file.
         */
        const val VERSION = 1

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * One database for the whole process. Main-thread queries are allowed: the adapters and
         * presenters read it on the main thread.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, AppDatabase::class.java, DATABASE_NAME
                ).allowMainThreadQueries().build().also { instance = it }
            }
    }
}
