/*
 * Asks UnityAdsModule.getTokenCoroutineScope for an l0, passing it the dispatchers and two named
 * values read from the registry.
 */
package com.unity3d.services.core.di

import ju.i0_2
import ju.l0
import ju.y1_2

/**
 * Provides the token coroutine scope created by [UnityAdsModule]
 */
internal class ServiceProviderInitialize1_11(private val moduleInstance: UnityAdsModule, private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<l0> {
    /**
     * The lookups and the module call repeat on every invoke, and this class keeps no result.
     */
    override operator fun invoke(): l0 {
        // Uses the same three keys as the transaction scope provider, in the same order:
        // dispatchers, the "sdk" i0_2 and the "public_job" y1_2.
        return moduleInstance.getTokenCoroutineScope(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.services.core.domain.ISDKDispatchers::class)) as com.unity3d.services.core.domain.ISDKDispatchers, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "sdk", i0_2::class)) as i0_2, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "public_job", y1_2::class)) as y1_2)
    }
}
