/*
 * Describes mediator SDKs by which ad formats each one supports: banner, rewarded and
 * interstitial. The two subclasses fix all three flags, all true for ApplovinMaxSdk and all false
 * for LevelPlaySdk, and each keeps one shared instance in its companion object, which is what
 * sdkName matches against.
 */
package ads.core

import com.lorrafen.ads.AdNetwork

sealed class NetworkSdk(
    val network: AdNetwork
) {
    abstract val bannerSupported: Boolean
    abstract val rewardedSupported: Boolean
    abstract val interstitialSupported: Boolean

    /**
     * Returns the same value as network.
     */
    val adNetwork: AdNetwork get() = network

    /** Whether post-bid follows this mediator: it does for the formats it supports. */
    fun hasDalvaVel(): Boolean = bannerSupported || interstitialSupported || rewardedSupported

    class ApplovinMaxSdk(network: AdNetwork) : NetworkSdk(network) {

        override val bannerSupported: Boolean = true


        override val rewardedSupported: Boolean = true


        override val interstitialSupported: Boolean = true


        companion object {
            val instance = ApplovinMaxSdk(AdNetwork.APPLOVIN_MAX)
        }
    }

    class LevelPlaySdk(network: AdNetwork) : NetworkSdk(network) {

        override val bannerSupported: Boolean = false


        override val rewardedSupported: Boolean = false


        override val interstitialSupported: Boolean = false


        companion object {
            val instance = LevelPlaySdk(AdNetwork.LEVELPLAY)
        }
    }
}
