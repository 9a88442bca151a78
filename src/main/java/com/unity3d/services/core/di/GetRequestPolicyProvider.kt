/*
 * Provides GetRequestPolicy by constructing GetAdRequestPolicy over the registry's
 * SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class GetRequestPolicyProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> GetRequestPolicy {
    /**
     * RefreshProvider asks for GetRequestPolicy under the name "ad_req", while this class itself
     * applies no name.
     */
    override fun invoke(): GetRequestPolicy =
        GetAdRequestPolicy(
          registry.resolveService<SessionRepository>()
        )
}
