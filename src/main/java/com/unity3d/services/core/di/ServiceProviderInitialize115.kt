/*
 * Produces the privacy DataStore of ByteStringStore records. It passes an Android Context and the
 * dispatcher registered as io_dispatcher to UnityAdsModule.privacyDataStore, which decides how the
 * store is actually built.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize115(private val moduleInstance: UnityAdsModule,private val registry: ServicesRegistry) :
    Lambda<DataStore<ByteStringStoreOuterClass.ByteStringStore>>(0), Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        // The dispatcher key asks for the io_dispatcher instance by name. Both casts throw if the
        // registry returns an object of another type.
        return moduleInstance.privacyDataStore(
            context= registry.resolveService(serviceKey = ServiceKey(instanceId = "", type = Context::class)) as Context,
            ioDispatcher =registry.resolveService(serviceKey = ServiceKey(instanceId = "io_dispatcher", type = CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
    }
}
