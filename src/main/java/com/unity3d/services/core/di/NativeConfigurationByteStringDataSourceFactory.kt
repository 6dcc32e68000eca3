/*
 * Wraps the DataStore registered under the name native_configuration.pb in a ByteStringDataSource,
 * using the one-argument nativeConfigurationDataStore overload of UnityAdsModule.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

// factory creating instances of ByteStringDataSource
internal class NativeConfigurationByteStringDataSourceFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource {
        // Generic types are erased at runtime, so the cast checks only for DataStore and assumes
        // the ByteStringStore element type.
        @Suppress("UNCHECKED_CAST")
        return moduleInstance.nativeConfigurationDataStore (
			registry.resolveService(ServiceKey("native_configuration.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>,
		)
    }
}
