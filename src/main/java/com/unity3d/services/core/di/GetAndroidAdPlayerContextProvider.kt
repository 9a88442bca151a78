/*
 * Factory for GetAndroidAdPlayerContext, which is both the declared result type and the concrete
 * class. It is built from the device info and session repositories.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext

internal class GetAndroidAdPlayerContextProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> GetAndroidAdPlayerContext {
    /**
     * DeviceInfoRepository is passed first and SessionRepository second, matching the
     * constructor's parameter order.
     */
    override fun invoke(): GetAndroidAdPlayerContext =
        GetAndroidAdPlayerContext(
          registry.resolveService<DeviceInfoRepository>(),
          registry.resolveService<SessionRepository>()
        )
}
