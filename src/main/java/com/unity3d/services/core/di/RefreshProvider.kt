/*
 * Builds the Refresh use case. AndroidRefresh receives a CoroutineDispatcher, the refresh request
 * builder, a request policy and the GatewayClient, all taken from the registry. Two of these
 * lookups are name-qualified, while the other two go by type alone.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient

internal class RefreshProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> Refresh {
    /**
     * "default_dispatcher" and "ad_req" must match the names under which those services were
     * registered, as "io_dispatcher" must in ExecuteAdViewerRequestProvider.
     */
    override fun invoke(): Refresh =
        AndroidRefresh(
          registry.resolveService<CoroutineDispatcher>("default_dispatcher"),
          registry.resolveService<GetAdDataRefreshRequest>(),
          registry.resolveService<GetRequestPolicy>("ad_req"),
          registry.resolveService<GatewayClient>()
        )
}
