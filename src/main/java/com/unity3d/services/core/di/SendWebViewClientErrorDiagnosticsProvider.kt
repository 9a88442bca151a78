/*
 * Factory for SendWebViewClientErrorDiagnostics. AndroidSendWebViewClientErrorDiagnostics depends
 * only on the SendDiagnosticEvent taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

internal class SendWebViewClientErrorDiagnosticsProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> SendWebViewClientErrorDiagnostics {
    /**
     * SendDiagnosticEvent is resolved on each call, by type only, with no name qualifier.
     */
    override fun invoke(): SendWebViewClientErrorDiagnostics =
        AndroidSendWebViewClientErrorDiagnostics(
          registry.resolveService<SendDiagnosticEvent>()
        )
}
