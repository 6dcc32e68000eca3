/*
 * Binds the AdMob native banner loader to its network id, and reads both its auction settings and
 * its post-bid settings from the same admobNative() section of the current config.
 */
package app.admob

import auction.AuctionAwareConfig as AdapterConfig
import adapters.BaseAdapter
import com.lorrafen.ads.AdNetwork
import brivitra.AdMobDalvaVelConfig as PostBidNativeConfig
import provider.NativeConfig

internal class AdMobNativeBannerAdapter(
    config: NativeConfig
) : BaseAdapter(config) {

    override val adNetwork: AdNetwork = AdNetwork.ADMOB_NATIVE_DALVAVEL

    override fun adapterConfig(): AdapterConfig {
        return config.get().admobNative()
    }

    override fun dalvaVelConfig(): PostBidNativeConfig {
        return config.get().admobNative()
    }

}
