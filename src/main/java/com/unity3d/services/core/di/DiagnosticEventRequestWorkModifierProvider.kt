/*
 * Builds the diagnostic event request work modifier from the session repository and the lifecycle
 * data source in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier

internal class DiagnosticEventRequestWorkModifierProvider(
    private val registry: ServicesRegistry
) : () -> DiagnosticEventRequestWorkModifier {
    /**
     * Named arguments are evaluated in the order written, so the session repository is resolved
     * before the lifecycle data source, and a new modifier is built on each call.
     */
    override operator fun invoke(): DiagnosticEventRequestWorkModifier {
        return DiagnosticEventRequestWorkModifier(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            lifecycleDataSource = registry.resolveService(ServiceKey("", LifecycleDataSource::class))
        )
    }
}
