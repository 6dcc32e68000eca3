/*
 * Supplies the local-storage config file task and gives it the SDK dispatchers taken from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage

internal class ConfigFileFromLocalStorageProvider(
    private val registry: ServicesRegistry,
) : () -> ConfigFileFromLocalStorage {
    /**
     * Each call builds a new instance, and the dispatchers are looked up at call time rather than
     * when the provider is created.
     */
    override operator fun invoke(): ConfigFileFromLocalStorage {
        return ConfigFileFromLocalStorage(
            dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
        )
    }
}
