/*
 * Creates an InitializeStateNetworkError from the ISDKDispatchers service in the ServicesRegistry,
 * resolving it on every invoke. If the registry holds an object of another type, the cast throws
 * ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError

// factory creating instances of InitializeStateNetworkError
internal class InitializeStateNetworkErrorFactory(private val registry: ServicesRegistry) : () -> InitializeStateNetworkError {
    override fun invoke(): InitializeStateNetworkError {
        return InitializeStateNetworkError (
			registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
		)
    }
}
