/*
 * A stateless singleton producer: HandleInvocationsFromAdViewer takes no dependencies, so each
 * invoke constructs a new instance without touching any registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer

// factory creating instances of HandleInvocationsFromAdViewer
internal object HandleInvocationsFromAdViewerFactory : () -> HandleInvocationsFromAdViewer {
    override fun invoke(): HandleInvocationsFromAdViewer {
        return HandleInvocationsFromAdViewer (
		)
    }
}
