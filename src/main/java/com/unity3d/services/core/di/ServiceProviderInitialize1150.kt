/*
 * Returns a new InitializeStateReset on every invoke, built with the ISDKDispatchers resolved from
 * the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1150(private val registry: ServicesRegistry) :
    Lambda<InitializeStateReset>(0), Function0<InitializeStateReset> {
    override fun invoke(): InitializeStateReset {
        // This cast throws when the registry supplies something that is not an ISDKDispatchers.
        return InitializeStateReset(
            dispatchers = registry.resolveService(ServiceKey(instanceId = "", type = ISDKDispatchers::class)) as ISDKDispatchers,
        )
    }
}
