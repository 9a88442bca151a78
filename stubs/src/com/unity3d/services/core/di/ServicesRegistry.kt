// Stand-in for the Unity Ads SDK's ServicesRegistry (not served here): services by (name, class).
package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap

class ServicesRegistry {
    private val services = ConcurrentHashMap<ServiceKey, Lazy<*>>()

    fun <T : Any> updateService(key: ServiceKey, instance: Lazy<T>) {
        services[key] = instance
    }

    /** Registers one lazily made instance of T under [named]. */
    inline fun <reified T : Any> single(named: String = "", noinline instance: () -> T): ServiceKey {
        val key = ServiceKey(named, T::class)
        updateService(key, lazy(instance))
        return key
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveService(key: ServiceKey): T =
        (services[key] ?: throw IllegalStateException("No service instance found for $key")).value as T

    inline fun <reified T : Any> resolveService(named: String = ""): T = resolveService(ServiceKey(named, T::class))
}
