/*
 * Builds the HandleGatewayAdResponse use case as a HandleGatewayAndroidAdResponse and wires in
 * eleven registry entries. These cover ad and campaign storage, device info, the web view
 * container and bridge, handling of invocations from the ad viewer, diagnostics, operative events,
 * web view configuration, the ad player scope and GetAdPlayer. LoadProvider resolves
 * HandleGatewayAdResponse from the same registry when it builds AndroidLoad, so this use case sits
 * beneath the load path.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleGatewayAndroidAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

/**
 * GetAdPlayer is itself a resolved dependency, which GetAdPlayerProvider can build, so whatever
 * the registry holds under GetAdPlayer must resolve before this invoke can finish.
 */
internal class HandleGatewayAdResponseProvider(
    private val registry: ServicesRegistry
): () -> HandleGatewayAdResponse {
    /**
     * The web view container is looked up under the Android-specific
     * AndroidGetWebViewContainerUseCase class, so a replacement has to be registered under that
     * exact class.
     */
    override fun invoke(): HandleGatewayAdResponse = HandleGatewayAndroidAdResponse(
        adRepository = registry.resolveService(ServiceKey(named = "", AdRepository::class)),
        getWebViewContainer = registry.resolveService(ServiceKey(named = "", AndroidGetWebViewContainerUseCase::class)),
        getWebViewBridge = registry.resolveService(ServiceKey(named = "", GetWebViewBridgeUseCase::class)),
        deviceInfoRepository = registry.resolveService(ServiceKey(named = "", DeviceInfoRepository::class)),
        handleInvocations = registry.resolveService(ServiceKey(named = "", HandleInvocationsFromAdViewer::class)),
        campaignRepository = registry.resolveService(ServiceKey(named = "", CampaignRepository::class)),
        sendDiagnosticEvent = registry.resolveService(ServiceKey(named = "", SendDiagnosticEvent::class)),
        getOperativeEventApi = registry.resolveService(ServiceKey(named = "", GetOperativeEventApi::class)),
        getLatestWebViewConfiguration = registry.resolveService(ServiceKey(named = "", GetLatestWebViewConfiguration::class)),
        adPlayerScope = registry.resolveService(ServiceKey(named = "", AdPlayerScope::class)),
        getAdPlayer = registry.resolveService(ServiceKey(named = "", GetAdPlayer::class))
    )
}
