/*
 * Builds GetPrivacyUpdateRequest on top of the GetUniversalRequestForPayLoad taken from the
 * registry.
 */
package com.unity3d.services.core.di

internal class ServiceProviderInitialize1_107(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.GetPrivacyUpdateRequest> {
    override operator fun invoke(): com.unity3d.ads.core.domain.GetPrivacyUpdateRequest {
        // The payload request service is the only dependency; no other registry entry is touched.
        return com.unity3d.ads.core.domain.GetPrivacyUpdateRequest(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad::class)) as com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad)
    }
}
