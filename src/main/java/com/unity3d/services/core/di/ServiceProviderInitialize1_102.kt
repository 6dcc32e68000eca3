/*
 * Supplies GetCommonWebViewBridgeUseCase as the GetWebViewBridgeUseCase, built around the h0_2
 * registered under "default_dispatcher".
 */
package com.unity3d.services.core.di

import ju.h0_2

internal class ServiceProviderInitialize1_102(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.GetWebViewBridgeUseCase> {
    override operator fun invoke(): com.unity3d.ads.core.domain.GetWebViewBridgeUseCase {
        // The single lookup runs only when invoke is called.
        return com.unity3d.ads.core.domain.GetCommonWebViewBridgeUseCase(registry.resolveService(com.unity3d.services.core.di.ServiceKey("default_dispatcher", h0_2::class)) as h0_2)
    }
}
