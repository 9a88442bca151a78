package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient

internal class ExecuteAdViewerRequestProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> ExecuteAdViewerRequest {
    /**
     * Builds a new AndroidExecuteAdViewerRequest on each call; "io_dispatcher" must match the name
     * its CoroutineDispatcher was registered under.
     */
    override fun invoke(): ExecuteAdViewerRequest =
        AndroidExecuteAdViewerRequest(
          registry.resolveService<CoroutineDispatcher>("io_dispatcher"),
          registry.resolveService<HttpClient>()
        )
}
