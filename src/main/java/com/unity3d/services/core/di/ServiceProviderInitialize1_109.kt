/*
 * Builds HandleAndroidGatewayUniversalResponse, returned as HandleGatewayUniversalResponse, from
 * the session and device info repositories.
 */
package com.unity3d.services.core.di

internal class ServiceProviderInitialize1_109(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.HandleGatewayUniversalResponse> {
    override operator fun invoke(): com.unity3d.ads.core.domain.HandleGatewayUniversalResponse {
        // Session is resolved before device info. If the first cast throws, the second lookup
        // never happens.
        return com.unity3d.ads.core.domain.HandleAndroidGatewayUniversalResponse(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.SessionRepository::class)) as com.unity3d.ads.core.data.repository.SessionRepository, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.DeviceInfoRepository::class)) as com.unity3d.ads.core.data.repository.DeviceInfoRepository)
    }
}
