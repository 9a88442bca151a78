/*
 * Wraps android.util.Log behind one switch: each method logs at its own level only while ENABLED
 * is true.
 */
package app.mail.save

import android.util.Log

object Logger {
    private const val ENABLED = true

    fun isEnabled(): Boolean = ENABLED

    /**
     * log and debug both forward to d, at debug level.
     */
    fun log(tag: String?, msg: String) = d(tag, msg)

    fun d(tag: String?, msg: String) {
        if (ENABLED) Log.d(tag, msg)
    }

    fun debug(tag: String?, msg: String) = d(tag, msg)

    fun info(tag: String?, msg: String) {
        if (ENABLED) Log.i(tag, msg)
    }

    fun warn(tag: String?, msg: String) {
        if (ENABLED) Log.w(tag, msg)
    }

    fun error(tag: String?, msg: String) {
        if (ENABLED) Log.e(tag, msg)
    }
}
