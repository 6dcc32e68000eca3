/*
 * Builds GetAndroidUniversalRequestSharedData, returned as GetUniversalRequestSharedData, from
 * five registry services: shared-data timestamps, session, device info, limited session token and
 * developer consent.
 */
package com.unity3d.services.core.di

/**
 * Only the registry is kept, so no dependency is looked up at construction; every lookup waits
 * until invoke.
 */
internal class ServiceProviderInitialize1_100(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.GetUniversalRequestSharedData> {
    override operator fun invoke(): com.unity3d.ads.core.domain.GetUniversalRequestSharedData {
        // The five lookups run in argument order. Each cast throws ClassCastException if the
        // registry hands back another type, and later lookups are then skipped.
        return com.unity3d.ads.core.domain.GetAndroidUniversalRequestSharedData(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.domain.GetSharedDataTimestamps::class)) as com.unity3d.ads.core.domain.GetSharedDataTimestamps, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.SessionRepository::class)) as com.unity3d.ads.core.data.repository.SessionRepository, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.DeviceInfoRepository::class)) as com.unity3d.ads.core.data.repository.DeviceInfoRepository, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.domain.GetLimitedSessionToken::class)) as com.unity3d.ads.core.domain.GetLimitedSessionToken, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.DeveloperConsentRepository::class)) as com.unity3d.ads.core.data.repository.DeveloperConsentRepository)
    }
}
