/*
 * Assembles the gateway client as a CommonGatewayClient. It takes the HTTP client, the
 * universal-response handler, the diagnostic event sender and the session repository, each
 * resolved from the registry by type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.CommonGatewayClient
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.network.core.HttpClient

internal class GatewayClientProvider(
    private val registry: ServicesRegistry
) : () -> GatewayClient {
    /**
     * Callers see only the GatewayClient interface, so the concrete class is chosen here alone,
     * and each invoke creates a fresh client with four lookups.
     */
    override operator fun invoke(): GatewayClient {
        return CommonGatewayClient(
            httpClient = registry.resolveService(ServiceKey("", HttpClient::class)),
            handleUniversalResponse = registry.resolveService(ServiceKey("", HandleGatewayUniversalResponse::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}
