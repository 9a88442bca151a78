/*
 * Assembles LegacyLoadUseCase from a Load use case, the initialization state and awaiting use
 * cases, the session and ad repositories and diagnostics. Its dispatcher is the one named
 * main_dispatcher, while AndroidLoad, built in LoadProvider, receives default_dispatcher.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.rF.cTzv
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class LegacyLoadUseCaseProvider(
    private val registry: ServicesRegistry
): () -> LegacyLoadUseCase {
    /**
     * Apart from the dispatcher, every key here uses the name cTzv.DlA, an imported constant, so
     * these lookups find only entries registered under that name. AwaitInitialization is passed in
     * under the parameter name initializeSDK.
     */
    override fun invoke(): LegacyLoadUseCase = LegacyLoadUseCase(
        dispatcher = registry.resolveService(ServiceKey(named = "main_dispatcher", CoroutineDispatcher::class)),
        loadUseCase = registry.resolveService(ServiceKey(named = cTzv.DlA, Load::class)),
        sendDiagnosticEvent = registry.resolveService(ServiceKey(named = cTzv.DlA, SendDiagnosticEvent::class)),
        getInitializationState = registry.resolveService(ServiceKey(named = cTzv.DlA, GetInitializationState::class)),
        initializeSDK = registry.resolveService(ServiceKey(named = cTzv.DlA, AwaitInitialization::class)),
        sessionRepository = registry.resolveService(ServiceKey(named = cTzv.DlA, SessionRepository::class)),
        adRepository = registry.resolveService(ServiceKey(named = cTzv.DlA, AdRepository::class))
    )
}
