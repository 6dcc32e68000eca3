/*
 * Builds the Load use case as an AndroidLoad from eight collaborators resolved out of the
 * ServicesRegistry. These are the default dispatcher, builders for ad and ad player configuration
 * requests, a request policy, the gateway response handler, the session and ad repositories, and
 * the gateway client.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1160(private val registry: ServicesRegistry) :
    Lambda<Load>(0), Function0<Load> {
    /**
     * The declared return type is Load, so callers of this provider see only that interface while
     * the object built is an AndroidLoad.
     */
    override fun invoke(): Load {
        // Two lookups use named instances: default_dispatcher for the CoroutineDispatcher and
        // ad_req for GetRequestPolicy, so this provider asks specifically for the ad_req policy.
        // All eight arguments resolve in the order written. The first result of the wrong type
        // throws from its cast before the rest are looked up, and a new AndroidLoad is created on
        // every invoke.
        return AndroidLoad(
            defaultDispatcher = registry.resolveService(serviceKey = ServiceKey(instanceId = "default_dispatcher", type = CoroutineDispatcher::class)) as CoroutineDispatcher,
            getAdRequest =registry.resolveService(ServiceKey(instanceId = "", type = GetAdRequest::class)) as GetAdRequest,
            getAdPlayerConfigRequest =registry.resolveService(ServiceKey(instanceId = "", type = GetAdPlayerConfigRequest::class)) as GetAdPlayerConfigRequest,
            getRequestPolicy = registry.resolveService(serviceKey = ServiceKey(instanceId = "ad_req", type = GetRequestPolicy::class)) as GetRequestPolicy,
            handleGatewayAdResponse =registry.resolveService(ServiceKey(instanceId = "", type = HandleGatewayAdResponse::class)) as HandleGatewayAdResponse,
            sessionRepository =registry.resolveService(ServiceKey(instanceId = "", type = SessionRepository::class)) as SessionRepository,
            gatewayClient =registry.resolveService(ServiceKey(instanceId = "", type = GatewayClient::class)) as GatewayClient,
            adRepository =registry.resolveService(ServiceKey(instanceId = "", type = AdRepository::class)) as AdRepository,
        )
    }
}
