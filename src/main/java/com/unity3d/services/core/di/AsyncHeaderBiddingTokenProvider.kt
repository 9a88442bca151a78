/*
 * Builds the async header-bidding-token use case by resolving four collaborators from the services
 * registry and passing them to CommonInitAwaitingGetHeaderBiddingToken. Because the class
 * implements () -> GetAsyncHeaderBiddingToken, it can be passed wherever a factory of that type is
 * expected.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class AsyncHeaderBiddingTokenProvider(
    private val registry: ServicesRegistry
) : () -> GetAsyncHeaderBiddingToken {
    /**
     * Each call resolves the four dependencies in the order listed and builds a new instance.
     */
    override fun invoke(): GetAsyncHeaderBiddingToken = CommonInitAwaitingGetHeaderBiddingToken(
        getHeaderBiddingToken = registry.resolveService(ServiceKey(named = "", GetHeaderBiddingToken::class)),
        sendDiagnosticEvent = registry.resolveService(ServiceKey(named = "", SendDiagnosticEvent::class)),
        getInitializationState = registry.resolveService(ServiceKey(named = "", GetInitializationState::class)),
        awaitInitialization = registry.resolveService(ServiceKey(named = "", AwaitInitialization::class)),
    )
}
