/*
 * Creates the native configuration DataStore<ByteStringStore> through the two-argument
 * nativeConfigurationDataStore overload. It passes the registered Context and the h0_2 named
 * io_dispatcher. Every invoke calls the module again.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore

import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import ju.h0_2

// factory creating instances of DataStore<ByteStringStore>
internal class NativeConfigurationDataStoreFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : () -> DataStore<ByteStringStoreOuterClass.ByteStringStore> {
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        return moduleInstance.nativeConfigurationDataStore (
			registry.resolveService(ServiceKey("", Context::class)) as Context,
			registry.resolveService(ServiceKey("io_dispatcher", h0_2::class)) as h0_2,
		)
    }
}
