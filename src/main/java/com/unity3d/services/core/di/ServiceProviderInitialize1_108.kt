/*
 * Builds the Android handler for the gateway's initialization response. It draws on the
 * transaction event manager, the completion trigger, the session repository and the l0 registered
 * as "init_scope".
 */
package com.unity3d.services.core.di

import ju.l0

/**
 * Holds only the registry, so all four services are resolved when invoke runs.
 */
internal class ServiceProviderInitialize1_108(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.HandleGatewayInitializationResponse> {
    override operator fun invoke(): com.unity3d.ads.core.domain.HandleGatewayInitializationResponse {
        // The l0 is the only lookup here that uses a named key; the other three use an empty name.
        // Arguments resolve left to right, so a failed cast on an earlier one stops the later
        // lookups.
        return com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.manager.TransactionEventManager::class)) as com.unity3d.ads.core.data.manager.TransactionEventManager, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest::class)) as com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.SessionRepository::class)) as com.unity3d.ads.core.data.repository.SessionRepository, registry.resolveService(com.unity3d.services.core.di.ServiceKey("init_scope", l0::class)) as l0)
    }
}
