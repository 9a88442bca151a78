/*
 * Factory for GetInitializationState, built as a CommonGetInitializationState on top of the
 * registry's SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetInitializationState
import com.unity3d.ads.core.domain.GetInitializationState

internal class GetInitializationStateProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> GetInitializationState {
    /**
     * SetInitializationStateProvider resolves the same SessionRepository type for its setter.
     */
    override fun invoke(): GetInitializationState =
        CommonGetInitializationState(
          registry.resolveService<SessionRepository>()
        )
}
