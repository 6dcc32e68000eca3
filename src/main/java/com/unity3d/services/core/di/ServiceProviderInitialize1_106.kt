/*
 * Produces GetOtherRequestPolicy, returned as a GetRequestPolicy, from the session repository.
 */
package com.unity3d.services.core.di

internal class ServiceProviderInitialize1_106(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.GetRequestPolicy> {
    override operator fun invoke(): com.unity3d.ads.core.domain.GetRequestPolicy {
        // Each invoke repeats the SessionRepository lookup, and a result of another type fails the
        // cast.
        return com.unity3d.ads.core.domain.GetOtherRequestPolicy(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.SessionRepository::class)) as com.unity3d.ads.core.data.repository.SessionRepository)
    }
}
