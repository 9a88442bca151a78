/*
 * Supplies ClearCache as a () -> ClearCache factory, building CommonClearCache from the registry's
 * CacheRepository and SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.CommonClearCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ClearCacheProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> ClearCache {
    /**
     * Both dependencies are looked up by type alone, with no name qualifier, each time this runs.
     */
    override fun invoke(): ClearCache =
        CommonClearCache(
          registry.resolveService<CacheRepository>(),
          registry.resolveService<SendDiagnosticEvent>()
        )
}
