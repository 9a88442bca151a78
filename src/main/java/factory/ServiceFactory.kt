package factory

import android.app.Service

/**
 * The background services the app runs without a screen: the body preload of stored mail and the
 * removal of expired mail.
 */
object ServiceFactory {
    fun create(): List<Class<out Service>> =
        listOf() // TEMP until G/H merge
}
