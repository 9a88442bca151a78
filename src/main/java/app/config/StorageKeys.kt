/*
 * Picks the session key by build flag, once at first use.
 */
package app.config

import app.mail.save.AppPrefs

object StorageKeys {
    @JvmField
    val sessionKey: String =
        if (AppPrefs.isTenMinuteBuild()) "tenMinutes" else "temp_mail"
}
