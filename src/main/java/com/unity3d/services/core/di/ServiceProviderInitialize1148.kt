/*
 * Creates a new InitializeStateLoadCache whenever it is invoked, with the ISDKDispatchers it pulls
 * from the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1148(private val registry: ServicesRegistry) :
    Lambda<InitializeStateLoadCache>(0), Function0<InitializeStateLoadCache> {
    override fun invoke(): InitializeStateLoadCache {
        // The as cast fails with an exception when the resolved object is not an ISDKDispatchers.
        return InitializeStateLoadCache(
            dispatchers = registry.resolveService(ServiceKey(instanceId = "", type = ISDKDispatchers::class)) as ISDKDispatchers,
        )
    }
}
