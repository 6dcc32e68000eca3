/*
 * Wires up HandleGatewayAndroidAdResponse as the HandleGatewayAdResponse implementation. It
 * depends on eleven services: ad and campaign repositories, WebView container and bridge use
 * cases, the ad viewer invocation handler, operative event and configuration lookups, the ad
 * player scope and the GetAdPlayer. The factory only resolves and passes these services and holds
 * no state besides the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleGatewayAndroidAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

// factory creating instances of HandleGatewayAdResponse
internal class HandleGatewayAdResponseFactory(private val registry: ServicesRegistry) : () -> HandleGatewayAdResponse {
    override fun invoke(): HandleGatewayAdResponse {
        // The eleven arguments are positional and resolved left to right, so their order must
        // match the HandleGatewayAndroidAdResponse constructor. Each as cast throws
        // ClassCastException during invoke if the registry returns an object of another type.
        // Nothing is cached, so every call resolves all eleven again.
        return HandleGatewayAndroidAdResponse (
			registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
			registry.resolveService(ServiceKey("", AndroidGetWebViewContainerUseCase::class)) as AndroidGetWebViewContainerUseCase,
			registry.resolveService(ServiceKey("", GetWebViewBridgeUseCase::class)) as GetWebViewBridgeUseCase,
			registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
			registry.resolveService(ServiceKey("", HandleInvocationsFromAdViewer::class)) as HandleInvocationsFromAdViewer,
			registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository,
			registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
			registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
			registry.resolveService(ServiceKey("", GetLatestWebViewConfiguration::class)) as GetLatestWebViewConfiguration,
			registry.resolveService(ServiceKey("", AdPlayerScope::class)) as AdPlayerScope,
			registry.resolveService(ServiceKey("", GetAdPlayer::class)) as GetAdPlayer,
		)
    }
}
