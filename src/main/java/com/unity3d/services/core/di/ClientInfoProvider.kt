/*
 * Function object that builds a GetAndroidClientInfo from the session, mediation and OMID services
 * held in the ServicesRegistry, resolving them only when invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidClientInfo
import com.unity3d.ads.core.domain.GetClientInfo

internal class ClientInfoProvider(
    private val registry: ServicesRegistry
) : () -> GetClientInfo {
    override fun invoke(): GetClientInfo {
        // Each call constructs a new instance, so callers that need one shared object must keep
        // the result themselves.
        return GetAndroidClientInfo(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", MediationRepository::class)) as MediationRepository,
            registry.resolveService(ServiceKey("", OmidManager::class)) as OmidManager,
        )
    }
}
