/*
 * Builds a LegacyLoadUseCase from seven registry services. These include the h0_2 registered as
 * main_dispatcher, not the default_dispatcher used by the timer and ad player factories. The rest
 * are the Load use case, initialization state and awaiting, the session and ad repositories, and
 * the diagnostic sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import ju.h0_2

// factory creating instances of LegacyLoadUseCase
internal class LegacyLoadUseCaseFactory(private val registry: ServicesRegistry) : () -> LegacyLoadUseCase {
    override fun invoke(): LegacyLoadUseCase {
        // The arguments are positional and resolved left to right, so their order must match the
        // LegacyLoadUseCase constructor.
        return LegacyLoadUseCase (
			registry.resolveService(ServiceKey("main_dispatcher", h0_2::class)) as h0_2,
			registry.resolveService(ServiceKey("", Load::class)) as Load,
			registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
			registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
			registry.resolveService(ServiceKey("", AwaitInitialization::class)) as AwaitInitialization,
			registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
			registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
		)
    }
}
