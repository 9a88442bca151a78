/*
 * Factory for SetInitializationState that wraps the registry's SessionRepository in
 * CommonSetInitializationState.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState

internal class SetInitializationStateProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> SetInitializationState {
    /**
     * GetInitializationStateProvider resolves the same SessionRepository type for its getter.
     */
    override fun invoke(): SetInitializationState =
        CommonSetInitializationState(
          registry.resolveService<SessionRepository>()
        )
}
