/*
 * Supplies an AwaitInitialization by wrapping the SessionRepository from the registry in a
 * CommonAwaitInitialization, and builds a new one on every invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization

internal class AwaitInitializationProvider(
    private val registry: ServicesRegistry
): () -> AwaitInitialization {
    override fun invoke(): AwaitInitialization = CommonAwaitInitialization(
        sessionRepository = registry.resolveService(ServiceKey(named = "", SessionRepository::class))
    )
}
