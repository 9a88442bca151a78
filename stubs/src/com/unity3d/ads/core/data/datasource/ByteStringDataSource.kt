// Stand-in for the Unity Ads SDK's ByteStringDataSource (not served here): wraps a DataStore.
package com.unity3d.ads.core.data.datasource

import androidx.datastore.core.DataStore
import unnamed.Message

class ByteStringDataSource(val dataStore: DataStore<Message>)
