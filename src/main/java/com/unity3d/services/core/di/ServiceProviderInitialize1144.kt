/*
 * Builds an InitializeStateConfig from two services taken out of the shared ServicesRegistry,
 * acting as a zero-argument function that returns a new config on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1144(private val registry: ServicesRegistry) :
    Lambda<InitializeStateConfig>(0), Function0<InitializeStateConfig> {
    override fun invoke(): InitializeStateConfig {
        // Both arguments are resolved in the order written, and each as cast throws if the
        // registry returns another type, so no partly built config comes back.
        return InitializeStateConfig(
            dispatchers = registry.resolveService(serviceKey = ServiceKey(instanceId = "", type = ISDKDispatchers::class)) as ISDKDispatchers,
            initializeStateConfigWithLoader =registry.resolveService(serviceKey = ServiceKey(instanceId = "", type = InitializeStateConfigWithLoader::class)) as InitializeStateConfigWithLoader,
        )
    }
}
