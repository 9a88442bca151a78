/*
 * Produces a GetWebViewCacheAssetLoader by passing the Context from the registry to
 * provideGetWebViewCacheAssetLoader, which decides how the loader is built.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.adplayer.provideGetWebViewCacheAssetLoader

internal class GetWebViewCacheAssetLoaderProvider(
    private val registry: ServicesRegistry
): () -> GetWebViewCacheAssetLoader {

    override fun invoke(): GetWebViewCacheAssetLoader {
        return provideGetWebViewCacheAssetLoader(
            context = registry.resolveService(ServiceKey( named = "", Context::class))
        )
    }
}
