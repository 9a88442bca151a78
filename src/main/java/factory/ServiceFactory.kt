/*
 * Lists the service classes the app runs for background mail work. Each call returns a new list,
 * with the preload service first and the expired-mail removal second.
 */
package factory

import android.app.Service
import com.jaldaren.services.PreloadEmailService
import com.jaldaren.services.RemoveExpiredEmailsService

/**
 * The background services the app runs without a screen: the body preload of stored mail and the
 * removal of expired mail.
 */
object ServiceFactory {
    fun create(): List<Class<out Service>> =
        listOf(PreloadEmailService::class.java, RemoveExpiredEmailsService::class.java)
}
