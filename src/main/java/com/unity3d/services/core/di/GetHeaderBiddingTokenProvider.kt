/*
 * Builds the header bidding token getter. CommonGetHeaderBiddingToken receives three domain
 * helpers (byte string id, client info and shared data timestamps) and three repositories (device
 * info, session and campaign). All six are resolved by type from the registry. Exposed as a () ->
 * GetHeaderBiddingToken, it hands callers a fresh instance on each invocation.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal class GetHeaderBiddingTokenProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> GetHeaderBiddingToken {
    /**
     * Arguments are positional, so any change to the constructor's parameter order must be
     * mirrored by reordering these six lookups.
     */
    override fun invoke(): GetHeaderBiddingToken =
        CommonGetHeaderBiddingToken(
          registry.resolveService<GetByteStringId>(),
          registry.resolveService<GetClientInfo>(),
          registry.resolveService<GetSharedDataTimestamps>(),
          registry.resolveService<DeviceInfoRepository>(),
          registry.resolveService<SessionRepository>(),
          registry.resolveService<CampaignRepository>()
        )
}
