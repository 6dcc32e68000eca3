/*
 * A stateless singleton function that creates a new ConfigurationReader on every invoke and
 * resolves nothing from any registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.configuration.ConfigurationReader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ServiceProviderInitialize1155 : Lambda<ConfigurationReader>(0), Function0<ConfigurationReader> {
    override fun invoke(): ConfigurationReader {
        return ConfigurationReader()
    }
}
