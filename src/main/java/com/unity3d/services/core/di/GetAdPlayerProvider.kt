/*
 * Assembles CommonGetAdPlayer, the GetAdPlayer implementation, from seven registry entries: the
 * device info, session and open measurement repositories, the ad viewer request executor, the
 * diagnostic event sender, the ad player scope and a dispatcher. Every invoke resolves all of them
 * again and returns a new instance.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class GetAdPlayerProvider(
    private val registry: ServicesRegistry
): () -> GetAdPlayer {
    /**
     * Only the dispatcher is looked up under a named key, default_dispatcher, so substituting a
     * different dispatcher means registering it under that name.
     */
    override fun invoke(): GetAdPlayer = CommonGetAdPlayer(
        deviceInfoRepository = registry.resolveService(ServiceKey(named = "", DeviceInfoRepository::class)),
        sessionRepository = registry.resolveService(ServiceKey(named = "", SessionRepository::class)),
        executeAdViewerRequest = registry.resolveService(ServiceKey(named = "", ExecuteAdViewerRequest::class)),
        sendDiagnosticEvent = registry.resolveService(ServiceKey(named = "", SendDiagnosticEvent::class)),
        defaultDispatcher = registry.resolveService(ServiceKey(named = "default_dispatcher", CoroutineDispatcher::class)),
        adPlayerScope = registry.resolveService(ServiceKey(named = "", AdPlayerScope::class)),
        openMeasurementRepository = registry.resolveService(ServiceKey(named = "", OpenMeasurementRepository::class))
    )
}
