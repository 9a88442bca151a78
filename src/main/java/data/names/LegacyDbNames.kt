package data.names

/** Names of database files. */
object LegacyDbNames {
    /** The database file of the standard build: AppDatabase's file. */
    const val tempMailDbName = "temp_mail_db"
}
