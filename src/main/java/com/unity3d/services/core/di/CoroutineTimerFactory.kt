/*
 * Supplies a CommonCoroutineTimer built on the h0_2 service registered under the name
 * default_dispatcher, resolving that service again on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer

import ju.h0_2

// factory creating instances of CoroutineTimer
internal class CoroutineTimerFactory(private val registry: ServicesRegistry) : () -> CoroutineTimer {
    override fun invoke(): CoroutineTimer {
        return CommonCoroutineTimer (
			registry.resolveService(ServiceKey("default_dispatcher", h0_2::class)) as h0_2,
		)
    }
}
