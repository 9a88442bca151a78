// Stand-in for the Unity Ads SDK's InitializeStateNetworkError (not served here).
package com.unity3d.services.core.domain.task

import com.unity3d.services.core.domain.ISDKDispatchers

class InitializeStateNetworkError(val sdkDispatchers: ISDKDispatchers)
