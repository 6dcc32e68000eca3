// Stand-in for InMobi's banner listener (not rebuilt): every callback does nothing unless overridden.
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner

abstract class BannerAdEventListener {
    open fun onAdLoadSucceeded(ad: InMobiBanner, adMetaInfo: AdMetaInfo) {}
    open fun onAdLoadFailed(ad: InMobiBanner, adRequestStatus: InMobiAdRequestStatus) {}
    open fun onAdClicked(ad: InMobiBanner, params: Map<Any, Any>?) {}
    open fun onAdDisplayed(ad: InMobiBanner) {}
    open fun onAdDismissed(ad: InMobiBanner) {}
}
