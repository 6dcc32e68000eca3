/*
 * Wraps the IEventSender resolved from the ServicesRegistry in a new StoreWebViewEventSender each
 * time this function is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1152(private val registry: ServicesRegistry) :
    Lambda<StoreWebViewEventSender>(0), Function0<StoreWebViewEventSender> {
    override fun invoke(): StoreWebViewEventSender {
        // A wrong type coming back from the registry makes this cast throw.
        return StoreWebViewEventSender(
            eventSender = registry.resolveService(serviceKey = ServiceKey(instanceId = "", type = IEventSender::class)) as IEventSender,
        )
    }
}
