/*
 * Writes debug messages to Logcat only while the private switch is on.
 */
package D5

import android.util.Log

object DebugLog {
    private val ENABLED = true

    fun log(tag: String?, msg: String) {
        if (ENABLED) {
            Log.d(tag, msg)
        }
    }
}
