/*
 * Builds the open measurement impression use case as AndroidOmImpressionOccurred, exposed through
 * the OmImpressionOccurred interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmImpressionOccurred
import com.unity3d.ads.core.domain.om.OmImpressionOccurred

internal class OmImpressionOccurredProvider(private val registry: ServicesRegistry) :
    () -> OmImpressionOccurred {
    /**
     * The open measurement repository is resolved first and the diagnostic event sender second,
     * and each call builds a new use case.
     */
    override operator fun invoke(): OmImpressionOccurred {
        return AndroidOmImpressionOccurred(
            openMeasurementRepository = registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}
