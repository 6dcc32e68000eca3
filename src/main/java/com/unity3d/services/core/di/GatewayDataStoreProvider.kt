/*
 * Produces the gateway byte-string DataStore by handing a Context and a dispatcher to
 * UnityAdsModule.gatewayDataStore.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore

import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import kotlinx.coroutines.CoroutineDispatcher

internal class GatewayDataStoreProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<ByteStringStoreOuterClass.ByteStringStore> {
    /**
     * The dispatcher comes from the key named "io_dispatcher", not the one used for Context, and
     * is passed in as defaultDispatcher.
     */
    override operator fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        return moduleInstance.gatewayDataStore(
            context = registry.resolveService(ServiceKey("", Context::class)),
            defaultDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
        )
    }
}
