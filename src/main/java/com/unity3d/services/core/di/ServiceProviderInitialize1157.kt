/*
 * Creates an AdPlayerScope bound to the CoroutineDispatcher that the registry holds under the
 * default_dispatcher instance id.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1157(private val registry: ServicesRegistry) :
    Lambda<AdPlayerScope>(0), Function0<AdPlayerScope> {
    override fun invoke(): AdPlayerScope {
        // Only that named instance is requested, and the cast fails if the object found is not a
        // CoroutineDispatcher.
        return AdPlayerScope(
            defaultDispatcher = registry.resolveService(serviceKey = ServiceKey(instanceId = "default_dispatcher", type = CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
    }
}
