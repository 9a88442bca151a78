/*
 * Factory for HandleOpenUrl, backed by AndroidHandleOpenUrl and the Android Context resolved from
 * the registry.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl

internal class HandleOpenUrlProvider(private val registry: com.unity3d.services.core.di.ServicesRegistry) : () -> HandleOpenUrl {
    /**
     * Context is looked up by type only, with no name.
     */
    override fun invoke(): HandleOpenUrl =
        AndroidHandleOpenUrl(
          registry.resolveService<Context>()
        )
}
