/*
 * Turns the privacy DataStore into a ByteStringDataSource through the
 * UnityAdsModule.privacyDataStore overload that takes the store itself, which is resolved under
 * the privacy.pb instance id.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize116(private val moduleInstance: UnityAdsModule,private val registry: ServicesRegistry) :
    Lambda<ByteStringDataSource>(0), Function0<ByteStringDataSource> {
    /**
     * Because of generic erasure, the cast can check only the raw DataStore class at run time. The
     * ByteStringStore element type goes unchecked, hence the suppressed warning, and a store of
     * another type would fail only when it is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ByteStringDataSource {
        return moduleInstance.privacyDataStore(
            privacyDataStore= registry.resolveService(serviceKey = ServiceKey(instanceId = "privacy.pb", type = DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>,
        )
    }
}
