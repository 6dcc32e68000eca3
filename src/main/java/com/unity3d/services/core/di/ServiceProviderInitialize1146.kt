/*
 * A zero-argument factory that creates a new InitializeStateCreate on every invoke, supplying the
 * ISDKDispatchers found in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateCreate
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1146(private val registry: ServicesRegistry) :
    Lambda<InitializeStateCreate>(0), Function0<InitializeStateCreate> {
    override fun invoke(): InitializeStateCreate {
        // The cast throws if the resolved object is not an ISDKDispatchers.
        return InitializeStateCreate(
            dispatchers = registry.resolveService(ServiceKey(instanceId = "", type = ISDKDispatchers::class)) as ISDKDispatchers,
        )
    }
}
