/*
 * Creates a StoreMonitor around the StoreExceptionHandler that the ServicesRegistry resolves,
 * producing a new monitor on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1151(private val registry: ServicesRegistry) :
    Lambda<StoreMonitor>(0), Function0<StoreMonitor> {
    override fun invoke(): StoreMonitor {
        // The cast throws if the registry hands back a different type.
        return StoreMonitor(
            handler = registry.resolveService(serviceKey = ServiceKey(instanceId = "", type = StoreExceptionHandler::class)) as StoreExceptionHandler,
        )
    }
}
