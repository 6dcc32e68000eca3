/*
 * Holds mutable per-format sets of allowed ad networks, a banner sizer and a testing flag, and
 * answers whether a network is enabled. A MAX format is first mapped to an AdFormat, then the
 * network is looked up in that format's set. All sets start empty, so every check is false until
 * they are assigned.
 */
package app.ads.max

import ads.core.AdFormat
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork

object AdNetworkFilter {

    var bannerNetworks: Set<AdNetwork> = emptySet()

    var interstitialNetworks: Set<AdNetwork> = emptySet()

    var rewardedNetworks: Set<AdNetwork> = emptySet()

    var sizeProvider: BannerSizeProvider = AdaptiveBannerSizer()

    var testingEnabled: Boolean = false

    fun isEnabled(adNetwork: AdNetwork): Boolean {
        return isEnabledForType(adNetwork, adType = null)
    }

    fun isEnabledForFormat(adNetwork: AdNetwork, maxAdFormat: MaxAdFormat): Boolean {
        val adType = when {
            maxAdFormat.isAdViewAd -> AdFormat.BANNER
            // Rewarded interstitials are checked against the interstitial set.
            maxAdFormat == MaxAdFormat.INTERSTITIAL ||
                maxAdFormat == MaxAdFormat.REWARDED_INTERSTITIAL -> AdFormat.INTERSTITIAL
            maxAdFormat == MaxAdFormat.REWARDED -> AdFormat.REWARDED
            else -> null
        }
        return isEnabledForType(adNetwork, adType = adType)
    }

    fun isEnabledForType(adNetwork: AdNetwork, adType: AdFormat?): Boolean {
        return when (adType) {
            AdFormat.BANNER -> adNetwork in bannerNetworks
            AdFormat.INTERSTITIAL -> adNetwork in interstitialNetworks
            AdFormat.REWARDED -> adNetwork in rewardedNetworks
            else -> adNetwork in bannerNetworks &&
                adNetwork in interstitialNetworks &&
                adNetwork in rewardedNetworks
        }
    }
}
