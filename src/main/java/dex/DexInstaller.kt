/*
 * Logs that the runtime already loads the app's dex files. install does nothing besides that.
 */
package dex

import android.content.Context
import android.os.Build
import app.mail.save.Logger

/**
 * Installs the app's secondary dex files. From API 21 (the app's minimum) the runtime loads every
 * dex file of the APK itself, so there is nothing left to install.
 */
object DexInstaller {
    private val TAG = DexInstaller::class.java.simpleName

    /**
     * Has no effect other than one log line, so repeated calls change nothing.
     */
    fun install(context: Context) {
        Logger.log(TAG, "install: dex files of ${context.packageName} are loaded by the runtime (API ${Build.VERSION.SDK_INT})")
    }
}
