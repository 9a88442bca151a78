/*
 * Holds a single shared set of service classes. Its methods are synchronized, so registration and
 * reading can happen on different threads.
 */
package registry

import android.app.Service

/**
 * The app's background services, registered once at start; AppJobScheduler starts each of them
 * periodically.
 */
class ServiceRegistry private constructor() {
    /**
     * LinkedHashSet drops duplicates and keeps registration order, which fixes each service's
     * alarm request code.
     */
    private val services = LinkedHashSet<Class<out Service>>()

    @Synchronized
    fun register(list: List<Class<out Service>>) {
        services.addAll(list)
    }

    @Synchronized
    fun getServices(): List<Class<out Service>> = services.toList()

    companion object {
        private val instance = ServiceRegistry()

        fun getInstance(): ServiceRegistry = instance
    }
}
