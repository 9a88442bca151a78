// Stand-in for the Unity Ads SDK's CoroutineTimer and CommonCoroutineTimer (not served here).
package com.unity3d.ads.core.utils

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineTimer

class CommonCoroutineTimer(val dispatcher: CoroutineDispatcher) : CoroutineTimer
