/*
 * Obtains the native configuration DataStore<Message> from UnityAdsModule. It supplies the Context
 * from the registry and the dispatcher named io_dispatcher, and leaves file creation and any
 * caching to the module.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

import androidx.datastore.core.DataStore
import unnamed.Message

import android.content.Context

internal class NativeConfigurationDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> DataStore<Message> {
    override fun invoke(): DataStore<Message> {
        return module.nativeConfigurationDataStore(
            context = registry.resolveService(ServiceKey(named = "", Context::class)),
            ioDispatcher = registry.resolveService(ServiceKey(named = "io_dispatcher", CoroutineDispatcher::class)),
        )
    }
}
