/*
 * Creates an InitializeStateLoadWeb each time it is invoked. It wires in the dispatchers, the
 * network-error state and an HttpClient, all fetched from the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1149(private val registry: ServicesRegistry) :
    Lambda<InitializeStateLoadWeb>(0), Function0<InitializeStateLoadWeb> {
    override fun invoke(): InitializeStateLoadWeb {
        // Lookups happen in argument order. Whichever result comes back as the wrong type makes
        // its cast throw, and the services after it are then never resolved.
        return InitializeStateLoadWeb(
            dispatchers = registry.resolveService(ServiceKey(instanceId = "", type = ISDKDispatchers::class)) as ISDKDispatchers,
            errorState =registry.resolveService(ServiceKey(instanceId = "", type = InitializeStateNetworkError::class)) as InitializeStateNetworkError,
            httpClient =registry.resolveService(ServiceKey(instanceId = "", type = HttpClient::class)) as HttpClient,
        )
    }
}
