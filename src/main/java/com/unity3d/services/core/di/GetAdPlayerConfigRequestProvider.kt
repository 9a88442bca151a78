/*
 * Factory producing GetAdPlayerConfigRequest. Its GetAndroidAdPlayerConfigRequest implementation
 * needs only the GetUniversalRequestForPayLoad resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAndroidAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdPlayerConfigRequestProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> GetAdPlayerConfigRequest {
    /**
     * The registry is queried on every invocation rather than once at construction.
     */
    override fun invoke(): GetAdPlayerConfigRequest =
        GetAndroidAdPlayerConfigRequest(
          registry.resolveService<GetUniversalRequestForPayLoad>()
        )
}
