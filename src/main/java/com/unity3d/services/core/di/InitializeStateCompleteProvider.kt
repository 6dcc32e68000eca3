/*
 * Builds the final initialization-state task and supplies it with the SDK dispatchers from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete

internal class InitializeStateCompleteProvider(
    private val registry: ServicesRegistry
) : () -> InitializeStateComplete {
    /**
     * Returns a new instance per call, and InitializeSdkProvider looks this type up for its
     * initializeStateComplete argument.
     */
    override operator fun invoke(): InitializeStateComplete {
        return InitializeStateComplete(dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)))
    }
}
