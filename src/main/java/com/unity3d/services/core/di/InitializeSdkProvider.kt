/*
 * Wires the SDK initialization task. InitializeSDK receives the dispatchers, the local config file
 * reader and one task for each state: reset, error, config, create, load cache, load web and
 * complete. All of these are taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset

/**
 * Every dependency is looked up by type, so this provider relies on each of those types being
 * registered, including ConfigFileFromLocalStorage, which ConfigFileFromLocalStorageProvider can
 * build.
 */
internal class InitializeSdkProvider(
    private val registry: ServicesRegistry
) : () -> InitializeSDK {
    /**
     * The nine lookups run in argument order, from dispatchers down to initializeStateComplete,
     * and each call builds a new InitializeSDK.
     */
    override operator fun invoke(): InitializeSDK {
        return InitializeSDK(
            dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            configFileFromLocalStorage = registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class)),
            initializeStateReset = registry.resolveService(ServiceKey("", InitializeStateReset::class)),
            initializeStateError = registry.resolveService(ServiceKey("", InitializeStateError::class)),
            initializeStateConfig = registry.resolveService(ServiceKey("", InitializeStateConfig::class)),
            initializeStateCreate = registry.resolveService(ServiceKey("", InitializeStateCreate::class)),
            initializeStateLoadCache = registry.resolveService(ServiceKey("", InitializeStateLoadCache::class)),
            initializeStateLoadWeb = registry.resolveService(ServiceKey("", InitializeStateLoadWeb::class)),
            initializeStateComplete = registry.resolveService(ServiceKey("", InitializeStateComplete::class))
        )
    }
}
