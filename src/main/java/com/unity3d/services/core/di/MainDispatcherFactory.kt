/*
 * Exposes UnityAdsModule.mainDispatcher() as a () -> h0_2 producer and calls it again on each
 * invoke.
 */
package com.unity3d.services.core.di

import ju.h0_2

// factory providing the main dispatcher
internal class MainDispatcherFactory(private val moduleInstance: UnityAdsModule) : () -> h0_2 {
    override fun invoke(): h0_2 {
        return moduleInstance.mainDispatcher()
    }
}
