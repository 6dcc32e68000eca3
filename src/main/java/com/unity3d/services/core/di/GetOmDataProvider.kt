/*
 * Supplies the open measurement data use case as a CommonGetOmData backed by the open measurement
 * repository in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonGetOmData
import com.unity3d.ads.core.domain.om.GetOmData

internal class GetOmDataProvider(private val registry: ServicesRegistry) : () -> GetOmData {
    override operator fun invoke(): GetOmData {
        return CommonGetOmData(openMeasurementRepository = registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)))
    }
}
