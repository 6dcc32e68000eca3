/*
 * Supplies the StoreExceptionHandler binding. The singleton object needs no registry and returns a
 * fresh GatewayStoreExceptionHandler on every call.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import com.unity3d.services.store.core.StoreExceptionHandler
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ServiceProviderInitialize1153 : Lambda<StoreExceptionHandler>(0), Function0<StoreExceptionHandler> {
    override fun invoke(): StoreExceptionHandler {
        // Callers see only the StoreExceptionHandler interface type.
        return GatewayStoreExceptionHandler()
    }
}
