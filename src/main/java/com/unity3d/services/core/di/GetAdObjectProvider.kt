/*
 * Factory for GetAdObject that wraps the registry's AdRepository in a CommonGetAdObject.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.GetAdObject

internal class GetAdObjectProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> GetAdObject {
    /**
     * Builds a new CommonGetAdObject on each call.
     */
    override fun invoke(): GetAdObject =
        CommonGetAdObject(
          registry.resolveService<AdRepository>()
        )
}
