/*
 * Builds the Show use case. AndroidShow receives the AdRepository, a GameServerIdReader and
 * SendDiagnosticEvent, all resolved by type from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show

internal class ShowProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> Show {
    /**
     * Arguments are positional: the three lookups follow AndroidShow's constructor order, and each
     * call yields a new instance.
     */
    override fun invoke(): Show =
        AndroidShow(
          registry.resolveService<AdRepository>(),
          registry.resolveService<GameServerIdReader>(),
          registry.resolveService<SendDiagnosticEvent>()
        )
}
