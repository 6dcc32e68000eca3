/*
 * Wraps the DataStore registered under the name privacy_fsm.pb in a ByteStringDataSource, using
 * the one-argument privacyFsmDataStore overload of UnityAdsModule.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

// factory creating instances of ByteStringDataSource
internal class PrivacyFsmByteStringDataSourceFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource {
        // Erasure means the cast checks only for DataStore; the ByteStringStore element type goes
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        return moduleInstance.privacyFsmDataStore (
			registry.resolveService(ServiceKey("privacy_fsm.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>,
		)
    }
}
