/*
 * Assembles a GetAndroidAdDataRefreshRequest from four registry lookups: the universal request
 * builder plus the session, device info and campaign repositories. As a () ->
 * GetAdDataRefreshRequest it acts as a factory. RefreshProvider resolves the
 * GetAdDataRefreshRequest type from the registry as one of its inputs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAndroidAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdDataRefreshRequestProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> GetAdDataRefreshRequest {
    /**
     * Arguments are passed by position, so their order must match the
     * GetAndroidAdDataRefreshRequest constructor.
     */
    override fun invoke(): GetAdDataRefreshRequest =
        GetAndroidAdDataRefreshRequest(
          registry.resolveService<GetUniversalRequestForPayLoad>(),
          registry.resolveService<SessionRepository>(),
          registry.resolveService<DeviceInfoRepository>(),
          registry.resolveService<CampaignRepository>()
        )
}
