package bannercycle

import r3.BannerCycle

/** Hears when a banner cycle has ended: with its banner, or with an error and the delay before a retry. */
internal interface BannerCycleCallback {
    fun onLoaded(cycle: BannerCycle)

    fun onFailed(cycle: BannerCycle, error: String, retryDelayMillis: Long)
}

/** A precache cycle's callback. */
internal interface BannerPrecacheCycleCallback : BannerCycleCallback
