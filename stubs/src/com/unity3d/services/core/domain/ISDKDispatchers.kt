// Stand-in for the Unity Ads SDK's ISDKDispatchers (not served here).
package com.unity3d.services.core.domain

import kotlinx.coroutines.CoroutineDispatcher

interface ISDKDispatchers {
    val default: CoroutineDispatcher
}
