/*
 * Creates the privacy FSM DataStore<Message> through UnityAdsModule, using the Context from the
 * registry and the io_dispatcher dispatcher. PrivacyFsmDataSourceProvider reads a DataStore named
 * privacy_fsm.pb and wraps it through the store-taking overload of the same module method.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

import androidx.datastore.core.DataStore
import unnamed.Message

import android.content.Context

internal class PrivacyFsmDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<Message> {
    override fun invoke(): DataStore<Message> {
        return module.privacyFsmDataStore(
            context = registry.resolveService(ServiceKey(named = "", Context::class)),
            ioDispatcher = registry.resolveService(ServiceKey(named = "io_dispatcher", CoroutineDispatcher::class))
        )
    }
}
