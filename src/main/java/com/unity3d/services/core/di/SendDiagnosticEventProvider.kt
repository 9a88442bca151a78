/*
 * Factory for SendDiagnosticEvent that combines the DiagnosticEventRepository with
 * GetDiagnosticEventRequest in AndroidSendDiagnosticEvent. Several other providers here resolve
 * SendDiagnosticEvent as one of their dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

internal class SendDiagnosticEventProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> SendDiagnosticEvent {
    /**
     * Each call builds a new AndroidSendDiagnosticEvent.
     */
    override fun invoke(): SendDiagnosticEvent =
        AndroidSendDiagnosticEvent(
          registry.resolveService<DiagnosticEventRepository>(),
          registry.resolveService<GetDiagnosticEventRequest>()
        )
}
