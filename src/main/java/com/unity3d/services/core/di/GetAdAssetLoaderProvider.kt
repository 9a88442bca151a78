/*
 * Produces a GetAdAssetLoader by passing the Context from the registry to
 * provideGetAdCacheAssetLoader, which decides how the loader is built.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.provideGetAdCacheAssetLoader

internal class GetAdAssetLoaderProvider(
    private val registry: ServicesRegistry
): () -> GetAdAssetLoader {

    override fun invoke(): GetAdAssetLoader {
        return provideGetAdCacheAssetLoader(
            context = registry.resolveService(ServiceKey( named = "", Context::class))
        )
    }
}
