/*
 * Obtains the public API Job from UnityAdsModule.publicApiJob and passes it the diagnostic event
 * repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository

import kotlinx.coroutines.Job

internal class PublicApiJobProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> Job {
    /**
     * Building the Job is left to the module; this provider only supplies its single dependency
     * from the registry.
     */
    override operator fun invoke(): Job {
        return moduleInstance.publicApiJob(
            diagnosticEventRepository = registry.resolveService(ServiceKey("", DiagnosticEventRepository::class))
        )
    }
}
