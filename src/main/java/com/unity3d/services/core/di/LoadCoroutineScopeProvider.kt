package com.unity3d.services.core.di

import F7.H_2
import F7.K_2
import F7.x0_2

import com.inmobi.unification.sdk.model.Initialization.tIA.isJnK
import com.unity3d.services.core.domain.ISDKDispatchers

internal class LoadCoroutineScopeProvider(private val moduleInstance: UnityAdsModule, private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> K_2 {
    /**
     * Like InitCoroutineScopeProvider, but builds through loadCoroutineScope and names its H_2
     * through a constant rather than a literal.
     */
    override fun invoke(): K_2 =
        moduleInstance.loadCoroutineScope(
          registry.resolveService<ISDKDispatchers>(),
          registry.resolveService<H_2>(isJnK.UyeLbsrWY),
          registry.resolveService<x0_2>("public_job")
        )
}
