/*
 * Builds GetCachedAsset from the cache repository and a Context, both taken from the registry.
 */
package com.unity3d.services.core.di

internal class ServiceProviderInitialize1_101(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.GetCachedAsset> {
    override operator fun invoke(): com.unity3d.ads.core.domain.GetCachedAsset {
        // Both lookups run on each invoke. The Context is resolved through the registry rather
        // than read from ClientProperties.
        return com.unity3d.ads.core.domain.GetCachedAsset(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.CacheRepository::class)) as com.unity3d.ads.core.data.repository.CacheRepository, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", android.content.Context::class)) as android.content.Context)
    }
}
