/*
 * Assembles InitializeAndroidBoldSDK, returned as InitializeBoldSDK, from fifteen registry
 * services, the largest set of any provider here. It pulls in an h0_2 under "default_dispatcher"
 * and OM SDK initialization. It also takes the initialization request builder and its request
 * policy, cache clearing, and the gateway response handler and client. The rest are session, event
 * observers, the initialize listener, diagnostic sending and its repository, storage,
 * configuration reading and SDK properties. All of them are looked up only when invoke runs.
 */
package com.unity3d.services.core.di

import ju.h0_2

internal class ServiceProviderInitialize1_110(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.InitializeBoldSDK> {
    override operator fun invoke(): com.unity3d.ads.core.domain.InitializeBoldSDK {
        // Arguments are positional and every one has a distinct type, so an order that disagrees
        // with the constructor fails to compile instead of passing the wrong service. Three
        // providers here build GetRequestPolicy variants, so the type alone does not pick one; the
        // key also carries the name "init_req". Lookups run top to bottom, and the first cast that
        // fails stops the rest.
        return com.unity3d.ads.core.domain.InitializeAndroidBoldSDK(registry.resolveService(com.unity3d.services.core.di.ServiceKey("default_dispatcher", h0_2::class)) as h0_2, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.domain.om.InitializeOMSDK::class)) as com.unity3d.ads.core.domain.om.InitializeOMSDK, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.domain.GetInitializationRequest::class)) as com.unity3d.ads.core.domain.GetInitializationRequest, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "init_req", com.unity3d.ads.core.domain.GetRequestPolicy::class)) as com.unity3d.ads.core.domain.GetRequestPolicy, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.domain.ClearCache::class)) as com.unity3d.ads.core.domain.ClearCache, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.domain.HandleGatewayInitializationResponse::class)) as com.unity3d.ads.core.domain.HandleGatewayInitializationResponse, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.gatewayclient.GatewayClient::class)) as com.unity3d.ads.gatewayclient.GatewayClient, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.data.repository.SessionRepository::class)) as com.unity3d.ads.core.data.repository.SessionRepository, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.domain.events.EventObservers::class)) as com.unity3d.ads.core.domain.events.EventObservers, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.domain.TriggerInitializeListener::class)) as com.unity3d.ads.core.domain.TriggerInitializeListener, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.domain.SendDiagnosticEvent::class)) as com.unity3d.ads.core.domain.SendDiagnosticEvent, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.data.repository.DiagnosticEventRepository::class)) as com.unity3d.ads.core.data.repository.DiagnosticEventRepository, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.data.manager.StorageManager::class)) as com.unity3d.ads.core.data.manager.StorageManager, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.services.core.configuration.ConfigurationReader::class)) as com.unity3d.services.core.configuration.ConfigurationReader, registry.resolveService(com.unity3d.services.core.di.ServiceKey(
            "", com.unity3d.ads.core.data.manager.SDKPropertiesManager::class)) as com.unity3d.ads.core.data.manager.SDKPropertiesManager)
    }
}
