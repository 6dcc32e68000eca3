/*
 * Builds LegacyShowUseCase from seven registry services. They are the h0_2 named
 * "main_dispatcher", Show, the ad repository, diagnostic sending, the operative event API,
 * initialization state and the session repository.
 */
package com.unity3d.services.core.di

import ju.h0_2

internal class ServiceProviderInitialize1_111(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.LegacyShowUseCase> {
    override operator fun invoke(): com.unity3d.ads.core.domain.LegacyShowUseCase {
        // This h0_2 is requested under "main_dispatcher", whereas the webview bridge and Bold SDK
        // providers ask for "default_dispatcher". All seven lookups run in argument order on each
        // invoke, and a cast that fails stops the remaining ones.
        return com.unity3d.ads.core.domain.LegacyShowUseCase(registry.resolveService(com.unity3d.services.core.di.ServiceKey("main_dispatcher", h0_2::class)) as h0_2, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.domain.Show::class)) as com.unity3d.ads.core.domain.Show, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.AdRepository::class)) as com.unity3d.ads.core.data.repository.AdRepository, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.domain.SendDiagnosticEvent::class)) as com.unity3d.ads.core.domain.SendDiagnosticEvent, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.domain.events.GetOperativeEventApi::class)) as com.unity3d.ads.core.domain.events.GetOperativeEventApi, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.domain.GetInitializationState::class)) as com.unity3d.ads.core.domain.GetInitializationState, registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.repository.SessionRepository::class)) as com.unity3d.ads.core.data.repository.SessionRepository)
    }
}
