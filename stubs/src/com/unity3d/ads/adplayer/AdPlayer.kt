// Stand-in for the Unity Ads SDK's ad player scope and asset loaders (not served here).
package com.unity3d.ads.adplayer

import android.content.Context

interface AdPlayerScope

class GetAdAssetLoader(val context: Context)

class GetWebViewCacheAssetLoader(val context: Context)

fun provideGetAdCacheAssetLoader(context: Context) = GetAdAssetLoader(context)

fun provideGetWebViewCacheAssetLoader(context: Context) = GetWebViewCacheAssetLoader(context)
