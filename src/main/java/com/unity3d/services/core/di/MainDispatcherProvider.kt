/*
 * Exposes UnityAdsModule.mainDispatcher() as a factory function and hands each invoke straight to
 * the module.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class MainDispatcherProvider(
    private val module: UnityAdsModule
) : () -> CoroutineDispatcher {

    override fun invoke(): CoroutineDispatcher = module.mainDispatcher()

}
