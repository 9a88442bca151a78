/*
 * Builds AndroidLoad, the Load implementation, from request builders for the ad and the ad player
 * config, a request policy, the gateway client, the gateway response handler, and the session and
 * ad repositories. LegacyLoadUseCaseProvider asks the registry for a Load to use as its
 * loadUseCase.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

import androidx.emoji2.text.fLy.XIKZdvmolEP

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.gatewayclient.GatewayClient

internal class LoadProvider(
    private val registry: ServicesRegistry
): () -> Load {
    /**
     * The request policy is the only dependency looked up under XIKZdvmolEP.wjySwpJ, an imported
     * constant. The dispatcher uses default_dispatcher, and the rest use the same key name as the
     * other providers' plain lookups, so changing one name means changing its registration to
     * match.
     */
    override fun invoke(): Load = AndroidLoad(
        dispatcher = registry.resolveService(ServiceKey(named = "default_dispatcher", CoroutineDispatcher::class)),
        getAdRequest = registry.resolveService(ServiceKey(named = "", GetAdRequest::class)),
        getAdPlayerConfigRequest = registry.resolveService(ServiceKey(named = "", GetAdPlayerConfigRequest::class)),
        requestPolicy = registry.resolveService(ServiceKey(named = XIKZdvmolEP.wjySwpJ, GetRequestPolicy::class)),
        handleGatewayAdResponse = registry.resolveService(ServiceKey(named = "", HandleGatewayAdResponse::class)),
        sessionRepository = registry.resolveService(ServiceKey(named = "", SessionRepository::class)),
        gatewayClient = registry.resolveService(ServiceKey(named = "", GatewayClient::class)),
        adRepository = registry.resolveService(ServiceKey(named = "", AdRepository::class)),
    )
}
