/*
 * Tells whether adaptive banners apply to one ad network: direct networks follow fixedEnabled,
 * dalvavel networks follow adaptiveEnabled, and any other network gets false, with the flags read
 * on each call.
 */
package banner3

import com.lorrafen.ads.AdNetwork

internal class AdNetworkEnabledProvider(
    private val controller: BannerHeightController,
    private val adNetwork: AdNetwork,
) : () -> Boolean {

    override fun invoke(): Boolean {
        return when {
            // For direct networks.
            controller.directNetworks.contains(adNetwork) -> {
                controller.fixedEnabled
            }
            // For dalvavel.
            controller.dalvaVelNetworks.contains(adNetwork) -> {
                controller.adaptiveEnabled
            }
            // Others.
            else -> false
        }
    }
}
