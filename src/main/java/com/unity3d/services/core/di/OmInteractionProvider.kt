package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmInteraction

/**
 * Builds the interaction use case from the open measurement repository and the diagnostic sender,
 * creating a new instance on every invoke.
 */
internal class OmInteractionProvider(private val registry: ServicesRegistry) :
    () -> AndroidOmInteraction {
    override operator fun invoke(): AndroidOmInteraction {
        return AndroidOmInteraction(
            openMeasurementRepository = registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}
