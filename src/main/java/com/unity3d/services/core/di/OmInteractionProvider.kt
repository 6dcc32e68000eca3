package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmInteraction
import com.unity3d.ads.core.domain.om.AndroidOmStartSession

/**
 * Although this is typed as AndroidOmInteraction, it always returns an AndroidOmStartSession, so
 * callers of this provider receive that subtype.
 */
internal class OmInteractionProvider(private val registry: ServicesRegistry) :
    () -> AndroidOmInteraction {
    override operator fun invoke(): AndroidOmInteraction {
        return AndroidOmStartSession(
            openMeasurementRepository = registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}
