/*
 * Assembles a CommonGetAdPlayer from seven registry services: the device info, session and Open
 * Measurement repositories, the ad viewer request executor, the diagnostic sender, the h0_2 named
 * default_dispatcher and a scope. Each invoke resolves all of them again in argument order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import ju.h0_2
import ju.l0

// factory creating instances of GetAdPlayer
internal class GetAdPlayerFactory(private val registry: ServicesRegistry) : () -> GetAdPlayer {
    override fun invoke(): GetAdPlayer {
        // The scope is looked up under the AdPlayerScope class but cast to l0. Whatever is
        // registered for that key must also be an l0, or the cast throws ClassCastException.
        return CommonGetAdPlayer (
			registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
			registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
			registry.resolveService(ServiceKey("", ExecuteAdViewerRequest::class)) as ExecuteAdViewerRequest,
			registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
			registry.resolveService(ServiceKey("default_dispatcher", h0_2::class)) as h0_2,
			registry.resolveService(ServiceKey("", AdPlayerScope::class)) as l0,
			registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
		)
    }
}
