/*
 * Pairs a banner listener with a placement id that can be changed after construction.
 */
package ads.dtb

import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdListener

class DtbBannerListenerHolder(
    @JvmField var placementId: String?,
    @JvmField val listener: DTBAdBannerListener?
) : DtbListenerHolder(listener), DTBAdBannerListener {

    override fun getPlacementId(): String? = placementId

    /**
     * Returns the banner listener typed as the base listener.
     */
    override fun getListener(): DTBAdListener? = listener

    override fun setPlacementId(placementId: String?) {
        this.placementId = placementId
    }
}
