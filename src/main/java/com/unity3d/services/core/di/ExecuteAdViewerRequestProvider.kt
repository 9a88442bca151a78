package com.unity3d.services.core.di

import F7.G_2

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient

internal class ExecuteAdViewerRequestProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> ExecuteAdViewerRequest {
    /**
     * Builds a new AndroidExecuteAdViewerRequest on each call; "io_dispatcher" must match the name
     * its G_2 was registered under.
     */
    override fun invoke(): ExecuteAdViewerRequest =
        AndroidExecuteAdViewerRequest(
          registry.resolveService<G_2>("io_dispatcher"),
          registry.resolveService<HttpClient>()
        )
}
