/*
 * Creates the InitializeStateNetworkError task with the ISDKDispatchers from the registry, and
 * builds a new task object each time invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError

internal class InitializeStateNetworkErrorProvider(
    private val registry: ServicesRegistry
): () -> InitializeStateNetworkError {
    override fun invoke(): InitializeStateNetworkError = InitializeStateNetworkError(
        sdkDispatchers = registry.resolveService(ServiceKey(named = "", ISDKDispatchers::class))
    )
}
