/*
 * Supplies CacheFile instances as a () -> CacheFile factory. It wires a CommonCacheFile to the
 * CacheRepository and SendDiagnosticEvent resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class CacheFileProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> CacheFile {
    /**
     * Both dependencies are resolved on every call, so each invocation yields a new
     * CommonCacheFile.
     */
    override fun invoke(): CacheFile =
        CommonCacheFile(
          registry.resolveService<CacheRepository>(),
          registry.resolveService<SendDiagnosticEvent>()
        )
}
