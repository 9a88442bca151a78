// Stand-in for the Unity Ads SDK's domain use cases (not served here): each holds what it is built from.
package com.unity3d.ads.core.domain

import android.content.Context
import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.CoroutineDispatcher

// Resolved only.
interface AndroidGetWebViewContainerUseCase
interface GetAdRequest
interface GetByteStringId
interface GetClientInfo
interface GetLatestWebViewConfiguration
interface GetSharedDataTimestamps
interface GetUniversalRequestForPayLoad
interface GetWebViewBridgeUseCase
interface HandleInvocationsFromAdViewer

/**
 * From here each interface declares nothing and each class only keeps its constructor arguments as
 * public properties; in the Unity Ads SDK these use cases are invoked and do their work through
 * those dependencies, so here nothing loads, shows, caches or reports.
 */
interface AwaitInitialization
class CommonAwaitInitialization(val sessionRepository: SessionRepository) : AwaitInitialization

interface CacheFile
class CommonCacheFile(val cacheRepository: CacheRepository, val sendDiagnosticEvent: SendDiagnosticEvent) : CacheFile

interface ClearCache
class CommonClearCache(val cacheRepository: CacheRepository, val sendDiagnosticEvent: SendDiagnosticEvent) : ClearCache

interface ExecuteAdViewerRequest
class AndroidExecuteAdViewerRequest(val ioDispatcher: CoroutineDispatcher, val httpClient: HttpClient) : ExecuteAdViewerRequest

interface GetAdDataRefreshRequest
class GetAndroidAdDataRefreshRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val campaignRepository: CampaignRepository,
) : GetAdDataRefreshRequest

interface GetAdObject
class CommonGetAdObject(val adRepository: AdRepository) : GetAdObject

interface GetAdPlayerConfigRequest
class GetAndroidAdPlayerConfigRequest(val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad) : GetAdPlayerConfigRequest

interface GetAdPlayer
class CommonGetAdPlayer(
    val deviceInfoRepository: DeviceInfoRepository,
    val sessionRepository: SessionRepository,
    val executeAdViewerRequest: ExecuteAdViewerRequest,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val defaultDispatcher: CoroutineDispatcher,
    val adPlayerScope: AdPlayerScope,
    val openMeasurementRepository: OpenMeasurementRepository,
) : GetAdPlayer

class GetAndroidAdPlayerContext(val deviceInfoRepository: DeviceInfoRepository, val sessionRepository: SessionRepository)

interface GetHeaderBiddingToken
class CommonGetHeaderBiddingToken(
    val getByteStringId: GetByteStringId,
    val getClientInfo: GetClientInfo,
    val getSharedDataTimestamps: GetSharedDataTimestamps,
    val deviceInfoRepository: DeviceInfoRepository,
    val sessionRepository: SessionRepository,
    val campaignRepository: CampaignRepository,
) : GetHeaderBiddingToken

interface GetAsyncHeaderBiddingToken
class CommonInitAwaitingGetHeaderBiddingToken(
    val getHeaderBiddingToken: GetHeaderBiddingToken,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val getInitializationState: GetInitializationState,
    val awaitInitialization: AwaitInitialization,
) : GetAsyncHeaderBiddingToken

interface GetInitializationState
class CommonGetInitializationState(val sessionRepository: SessionRepository) : GetInitializationState

interface SetInitializationState
class CommonSetInitializationState(val sessionRepository: SessionRepository) : SetInitializationState

interface GetIsFileCache
class CommonGetIsFileCache(val cacheRepository: CacheRepository, val sendDiagnosticEvent: SendDiagnosticEvent) : GetIsFileCache

interface GetRequestPolicy
class GetAdRequestPolicy(val sessionRepository: SessionRepository) : GetRequestPolicy

interface HandleGatewayAdResponse
class HandleGatewayAndroidAdResponse(
    val adRepository: AdRepository,
    val getWebViewContainer: AndroidGetWebViewContainerUseCase,
    val getWebViewBridge: GetWebViewBridgeUseCase,
    val deviceInfoRepository: DeviceInfoRepository,
    val handleInvocations: HandleInvocationsFromAdViewer,
    val campaignRepository: CampaignRepository,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val getOperativeEventApi: GetOperativeEventApi,
    val getLatestWebViewConfiguration: GetLatestWebViewConfiguration,
    val adPlayerScope: AdPlayerScope,
    val getAdPlayer: GetAdPlayer,
) : HandleGatewayAdResponse

interface HandleOpenUrl
class AndroidHandleOpenUrl(val context: Context) : HandleOpenUrl

interface Load
class AndroidLoad(
    val dispatcher: CoroutineDispatcher,
    val getAdRequest: GetAdRequest,
    val getAdPlayerConfigRequest: GetAdPlayerConfigRequest,
    val requestPolicy: GetRequestPolicy,
    val handleGatewayAdResponse: HandleGatewayAdResponse,
    val sessionRepository: SessionRepository,
    val gatewayClient: GatewayClient,
    val adRepository: AdRepository,
) : Load

class LegacyLoadUseCase(
    val dispatcher: CoroutineDispatcher,
    val loadUseCase: Load,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val getInitializationState: GetInitializationState,
    val initializeSDK: AwaitInitialization,
    val sessionRepository: SessionRepository,
    val adRepository: AdRepository,
)

interface Refresh
class AndroidRefresh(
    val defaultDispatcher: CoroutineDispatcher,
    val getAdDataRefreshRequest: GetAdDataRefreshRequest,
    val getRequestPolicy: GetRequestPolicy,
    val gatewayClient: GatewayClient,
) : Refresh

interface SendDiagnosticEvent
class AndroidSendDiagnosticEvent(
    val diagnosticEventRepository: DiagnosticEventRepository,
    val getDiagnosticEventRequest: GetDiagnosticEventRequest,
) : SendDiagnosticEvent

interface SendWebViewClientErrorDiagnostics
class AndroidSendWebViewClientErrorDiagnostics(val sendDiagnosticEvent: SendDiagnosticEvent) : SendWebViewClientErrorDiagnostics

interface Show
class AndroidShow(
    val adRepository: AdRepository,
    val gameServerIdReader: GameServerIdReader,
    val sendDiagnosticEvent: SendDiagnosticEvent,
) : Show
