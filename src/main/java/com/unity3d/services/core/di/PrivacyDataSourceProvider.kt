/*
 * Wraps the DataStore registered under the name privacy.pb in a ByteStringDataSource through
 * UnityAdsModule.privacyDataStore.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import unnamed.Message

import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class PrivacyDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> ByteStringDataSource  {
    override fun invoke(): ByteStringDataSource {
        // The key names only the raw DataStore class, so the declared DataStore<Message> type on
        // store fixes the generic type that the module receives.
        val store: DataStore<Message> =
            registry.resolveService(ServiceKey(named = "privacy.pb", DataStore::class))

        return module.privacyDataStore(store = store)
    }
}
