/*
 * Produces GetOperativeEventRequestPolicy, returned as a GetRequestPolicy and built on
 * SessionRepository alone.
 */
package com.unity3d.services.core.di

internal class ServiceProviderInitialize1_105(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.GetRequestPolicy> {
    override operator fun invoke(): com.unity3d.ads.core.domain.GetRequestPolicy {
        // Only the concrete class differs from the two sibling policy providers; the dependency
        // and how it is looked up are identical.
        return com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.SessionRepository::class)) as com.unity3d.ads.core.data.repository.SessionRepository)
    }
}
