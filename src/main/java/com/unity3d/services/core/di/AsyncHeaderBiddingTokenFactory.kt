/*
 * Builds a GetAsyncHeaderBiddingToken by looking up five dependencies in the ServicesRegistry and
 * passing them to CommonInitAwaitingGetHeaderBiddingToken. As a () -> GetAsyncHeaderBiddingToken,
 * it can be handed to any code that needs a zero-argument producer.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SendDiagnosticEvent

// factory creating instances of GetAsyncHeaderBiddingToken
internal class AsyncHeaderBiddingTokenFactory(private val registry: ServicesRegistry) : () -> GetAsyncHeaderBiddingToken {
    override fun invoke(): GetAsyncHeaderBiddingToken {
        // The arguments are positional and evaluated left to right, so their order must follow the
        // constructor. Each as cast throws ClassCastException if the registry returns an object of
        // another type. Nothing is cached, so every invoke resolves all five again.
        return CommonInitAwaitingGetHeaderBiddingToken (
			registry.resolveService(ServiceKey("", GetHeaderBiddingToken::class)) as GetHeaderBiddingToken,
			registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
			registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
			registry.resolveService(ServiceKey("", AwaitInitialization::class)) as AwaitInitialization,
			registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
		)
    }
}
