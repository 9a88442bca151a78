/*
 * Sends errors to Android's error log, tagged with this object's simple class name.
 */
package diagnostics

import android.util.Log

object ErrorLogger {
    private val tag = ErrorLogger::class.java.simpleName

    /** Writes the error with its stack trace to the system log. */
    @JvmStatic
    fun log(throwable: Throwable?) {
        Log.e(tag, "Error recorded: $throwable", throwable)
    }
}
