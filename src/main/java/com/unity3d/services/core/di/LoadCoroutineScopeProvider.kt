package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import com.inmobi.unification.sdk.model.Initialization.tIA.isJnK
import com.unity3d.services.core.domain.ISDKDispatchers

internal class LoadCoroutineScopeProvider(private val moduleInstance: UnityAdsModule, private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> CoroutineScope {
    /**
     * Like InitCoroutineScopeProvider, but builds through loadCoroutineScope and names its CoroutineExceptionHandler
     * through a constant rather than a literal.
     */
    override fun invoke(): CoroutineScope =
        moduleInstance.loadCoroutineScope(
          registry.resolveService<ISDKDispatchers>(),
          registry.resolveService<CoroutineExceptionHandler>(isJnK.UyeLbsrWY),
          registry.resolveService<Job>("public_job")
        )
}
