/*
 * Supplies the open measurement activation check as CommonIsOMActivated, built from the open
 * measurement repository held in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import com.unity3d.ads.core.domain.om.IsOMActivated

internal class IsOmActivatedProvider(private val registry: ServicesRegistry) : () -> IsOMActivated {
    override operator fun invoke(): IsOMActivated {
        return CommonIsOMActivated(openMeasurementRepository = registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)))
    }
}
