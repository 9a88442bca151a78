/*
 * Holds per-build settings, fixed once when the object is first used; packageName, dbName and
 * displayName branch on AppPrefs.isTenMinuteBuild().
 */
package app.config

import android.os.Environment
import android.text.format.DateUtils
import data.names.LegacyDbNames
import app.mail.save.AppPrefs

// Values differ between the ten-minute build and the standard build.
object AppConfig {
    @JvmField
    val packageName: String =
        if (AppPrefs.isTenMinuteBuild()) "com.fenvaria" else "com.jaldaren"
    private val dbName: String =
        if (AppPrefs.isTenMinuteBuild()) "fenvaria_db" else LegacyDbNames.tempMailDbName
    @JvmField
    val displayName: String = if (AppPrefs.isTenMinuteBuild()) "10MinEmail" else "TempMail"
    @JvmField
    val downloadPath: String = Environment.DIRECTORY_DOWNLOADS + "/" + displayName
    @JvmField
    val cacheTimeoutMs: Long = 10 * DateUtils.MINUTE_IN_MILLIS
}
