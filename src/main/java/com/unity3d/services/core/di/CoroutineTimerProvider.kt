/*
 * Builds a new CommonCoroutineTimer on each invoke and hands it the CoroutineDispatcher registered
 * under default_dispatcher, not the main or io dispatcher.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer

internal class CoroutineTimerProvider(
    private val registry: ServicesRegistry
) : () -> CoroutineTimer {
    override fun invoke(): CoroutineTimer = CommonCoroutineTimer(
        dispatcher = registry.resolveService(ServiceKey(named = "default_dispatcher", CoroutineDispatcher::class))
    )
}
