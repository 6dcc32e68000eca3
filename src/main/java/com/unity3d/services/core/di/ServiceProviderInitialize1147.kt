/*
 * Produces a fresh InitializeStateError on each invoke, handing it the ISDKDispatchers resolved
 * from the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1147(private val registry: ServicesRegistry) :
    Lambda<InitializeStateError>(0), Function0<InitializeStateError> {
    override fun invoke(): InitializeStateError {
        // If the registry gives back an object of another type, this cast throws.
        return InitializeStateError(
            dispatchers = registry.resolveService(ServiceKey(instanceId = "", type = ISDKDispatchers::class)) as ISDKDispatchers,
        )
    }
}
