/*
 * Builds the open measurement SDK initializer as InitializeOMAndroidSDK, exposed as
 * InitializeOMSDK.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.InitializeOMAndroidSDK
import com.unity3d.ads.core.domain.om.InitializeOMSDK

internal class InitializeOmSdkProvider(private val registry: ServicesRegistry) :
    () -> InitializeOMSDK {
    /**
     * Resolves four dependencies in the order written: the Context, the diagnostic event sender,
     * the session repository and the open measurement repository. A new initializer is created on
     * every call.
     */
    override operator fun invoke(): InitializeOMSDK {
        return InitializeOMAndroidSDK(
            context = registry.resolveService(ServiceKey("", Context::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            openMeasurementRepository = registry.resolveService(ServiceKey("", OpenMeasurementRepository::class))
        )
    }
}
