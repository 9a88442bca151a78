package com.unity3d.services.core.di

import F7.H_2
import F7.K_2
import F7.x0_2

import com.unity3d.services.core.domain.ISDKDispatchers

internal class InitCoroutineScopeProvider(private val moduleInstance: UnityAdsModule, private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> K_2 {
    /**
     * Hands scope creation to the module; the "sdk" and "public_job" names pick which H_2 and x0_2
     * are passed.
     */
    override fun invoke(): K_2 =
        moduleInstance.initCoroutineScope(
          registry.resolveService<ISDKDispatchers>(),
          registry.resolveService<H_2>("sdk"),
          registry.resolveService<x0_2>("public_job")
        )
}
