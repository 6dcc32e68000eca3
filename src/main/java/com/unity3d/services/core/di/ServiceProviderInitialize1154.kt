/*
 * Builds a StoreEventListenerFactory on top of the StoreWebViewEventSender taken from the
 * ServicesRegistry, creating a new factory on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1154(private val registry: ServicesRegistry) :
    Lambda<StoreEventListenerFactory>(0), Function0<StoreEventListenerFactory> {
    override fun invoke(): StoreEventListenerFactory {
        // The lookup uses the concrete StoreWebViewEventSender type, not IEventSender, and the
        // cast throws on a mismatch.
        return StoreEventListenerFactory(
            eventSender = registry.resolveService(serviceKey = ServiceKey(instanceId = "", type = StoreWebViewEventSender::class)) as StoreWebViewEventSender,
        )
    }
}
