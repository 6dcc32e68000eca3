/*
 * Produces an AwaitInitialization backed by CommonAwaitInitialization, whose one dependency, the
 * SessionRepository, is fetched from the ServicesRegistry on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization

// factory creating instances of AwaitInitialization
internal class AwaitInitializationFactory(private val registry: ServicesRegistry) : () -> AwaitInitialization {
    override fun invoke(): AwaitInitialization {
        // The cast throws ClassCastException if the registered service is not a SessionRepository.
        return CommonAwaitInitialization (
			registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
		)
    }
}
