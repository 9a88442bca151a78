// Stand-in for the Unity Ads SDK's UnityAdsModule (not served here): builds scopes and DataStores.
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.domain.ISDKDispatchers
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import unnamed.Message

class UnityAdsModule {
    fun initCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        CoroutineScope(parentJob + dispatchers.default + CoroutineName("init") + errorHandler)

    fun loadCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        CoroutineScope(parentJob + dispatchers.default + CoroutineName("load") + errorHandler)

    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun nativeConfigurationDataStore(context: Context, ioDispatcher: CoroutineDispatcher): DataStore<Message> =
        store(context, ioDispatcher, "native_configuration.pb")

    fun privacyFsmDataStore(context: Context, ioDispatcher: CoroutineDispatcher): DataStore<Message> =
        store(context, ioDispatcher, "privacy_fsm.pb")

    fun privacyDataStore(store: DataStore<Message>): ByteStringDataSource = ByteStringDataSource(store)

    fun privacyFsmDataStore(store: DataStore<Message>): ByteStringDataSource = ByteStringDataSource(store)

    private fun store(context: Context, ioDispatcher: CoroutineDispatcher, file: String): DataStore<Message> =
        DataStoreFactory.create(
            serializer = MessageSerializer,
            scope = CoroutineScope(ioDispatcher + SupervisorJob()),
            produceFile = { context.dataStoreFile(file) },
        )

    private object MessageSerializer : Serializer<Message> {
        override val defaultValue = Message(ByteArray(0))
        // Bytes are kept as they are and never parsed, so any file content reads back without
        // error, where a protobuf serializer would reject malformed data.
        override suspend fun readFrom(input: InputStream) = Message(input.readBytes())
        override suspend fun writeTo(t: Message, output: OutputStream) = output.write(t.data)
    }
}
