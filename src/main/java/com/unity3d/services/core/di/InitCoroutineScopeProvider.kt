package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import com.unity3d.services.core.domain.ISDKDispatchers

internal class InitCoroutineScopeProvider(private val moduleInstance: UnityAdsModule, private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> CoroutineScope {
    /**
     * Hands scope creation to the module; the "sdk" and "public_job" names pick which CoroutineExceptionHandler and Job
     * are passed.
     */
    override fun invoke(): CoroutineScope =
        moduleInstance.initCoroutineScope(
          registry.resolveService<ISDKDispatchers>(),
          registry.resolveService<CoroutineExceptionHandler>("sdk"),
          registry.resolveService<Job>("public_job")
        )
}
