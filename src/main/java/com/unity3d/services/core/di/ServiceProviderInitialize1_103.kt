/*
 * Produces GetInitRequestPolicy, one of three GetRequestPolicy implementations built by providers
 * here. Each of the three needs only SessionRepository.
 */
package com.unity3d.services.core.di

internal class ServiceProviderInitialize1_103(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.GetRequestPolicy> {
    override operator fun invoke(): com.unity3d.ads.core.domain.GetRequestPolicy {
        // The caller sees only the GetRequestPolicy interface, so the variant cannot be told apart
        // by its declared type.
        return com.unity3d.ads.core.domain.GetInitRequestPolicy(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.SessionRepository::class)) as com.unity3d.ads.core.data.repository.SessionRepository)
    }
}
