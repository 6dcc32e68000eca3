/*
 * Builds an l0 on demand by calling UnityAdsModule.transactionCoroutineScope with three values
 * read from the registry when invoke runs.
 */
package com.unity3d.services.core.di

import ju.i0_2
import ju.l0
import ju.y1_2

/**
 * Provides the transaction coroutine scope created by [UnityAdsModule]
 */
internal class ServiceProviderInitialize1_10(private val moduleInstance: UnityAdsModule, private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<l0> {
    /**
     * Nothing is cached here: every call repeats the three lookups and the module call.
     */
    override operator fun invoke(): l0 {
        // Arguments resolve left to right: dispatchers, then the "sdk" i0_2, then the "public_job"
        // y1_2. A result of another type fails its cast with ClassCastException.
        return moduleInstance.transactionCoroutineScope(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.services.core.domain.ISDKDispatchers::class)) as com.unity3d.services.core.domain.ISDKDispatchers, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "sdk", i0_2::class)) as i0_2, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "public_job", y1_2::class)) as y1_2)
    }
}
