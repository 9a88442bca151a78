/*
 * Factory for GetIsFileCache. CommonGetIsFileCache takes the same two dependencies as
 * CacheFileProvider and ClearCacheProvider: CacheRepository and SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CommonGetIsFileCache
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class GetIsFileCacheProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> GetIsFileCache {
    /**
     * A new CommonGetIsFileCache is constructed on every call.
     */
    override fun invoke(): GetIsFileCache =
        CommonGetIsFileCache(
          registry.resolveService<CacheRepository>(),
          registry.resolveService<SendDiagnosticEvent>()
        )
}
