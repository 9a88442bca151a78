/*
 * Wraps the DataStore registered under privacy_fsm.pb in a ByteStringDataSource through the
 * overload of module.privacyFsmDataStore that takes a store.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import unnamed.Message

import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class PrivacyFsmDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource {
        val store: DataStore<Message> =
            registry.resolveService(ServiceKey(named = "privacy_fsm.pb", DataStore::class))

        // PrivacyFsmDataStoreProvider calls the other overload, which takes a Context and a
        // dispatcher.
        return module.privacyFsmDataStore(store = store)
    }
}
