/*
 * Assembles an InitializeStateConfigWithLoader from four collaborators looked up in the
 * ServicesRegistry each time invoke runs. Nothing is cached here, so every call yields a new
 * instance.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1145(private val registry: ServicesRegistry) :
    Lambda<InitializeStateConfigWithLoader>(0), Function0<InitializeStateConfigWithLoader> {
    override fun invoke(): InitializeStateConfigWithLoader {
        // The four lookups run top to bottom in argument order. A failed cast on any one of them
        // aborts construction before the later services are resolved. The network-error state,
        // token storage and metrics sender are passed in as they are.
        return InitializeStateConfigWithLoader(
            dispatchers = registry.resolveService(ServiceKey(instanceId = "", type = ISDKDispatchers::class)) as ISDKDispatchers,
            errorState =registry.resolveService(ServiceKey(instanceId = "", type = InitializeStateNetworkError::class)) as InitializeStateNetworkError,
            tokenStorage =registry.resolveService(ServiceKey(instanceId = "", type = TokenStorage::class)) as TokenStorage,
            sdkMetricsSender =registry.resolveService(ServiceKey(instanceId = "", type = SDKMetricsSender::class)) as SDKMetricsSender,
        )
    }
}
