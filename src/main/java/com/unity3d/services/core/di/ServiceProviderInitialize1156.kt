/*
 * Creates an AndroidAttribution from the app Context, the SDK dispatchers and the
 * SessionRepository, each resolved from the ServicesRegistry when invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1156(private val registry: ServicesRegistry) :
    Lambda<AndroidAttribution>(0), Function0<AndroidAttribution> {
    override fun invoke(): AndroidAttribution {
        // Arguments resolve in source order, starting with Context. A wrong type at any key makes
        // its cast throw and stops the remaining lookups.
        return AndroidAttribution(
            context =registry.resolveService(ServiceKey(instanceId = "", type = Context::class)) as Context,
            dispatchers =registry.resolveService(ServiceKey(instanceId = "", type = ISDKDispatchers::class)) as ISDKDispatchers,
            sessionRepository =registry.resolveService(ServiceKey(instanceId = "", type = SessionRepository::class)) as SessionRepository,
        )
    }
}
