/*
 * Defines the state and controls of one banner slot, along with a base class that keeps that
 * state. BaseBannerCycle stores the placement, bid request, load job, banner and visible flag. It
 * derives loading, ready and attached from them, so subclasses only assign job and banner. Setters
 * just store values, and nothing starts a load. destroy clears the banner and the request flag,
 * which reopens canLoad.
 */
package r3

import banner2.BannerAd
import ads.core.Price
import app.banner.BannerConfigImpl
import impression.ImpressionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal interface BannerCycle {
    val isRequested: Boolean
    val isLoading: Boolean
    val isReady: Boolean
    val isAttached: Boolean
    val banner: BannerAd?
    val adInfo: ImpressionData?
    val scope: CoroutineScope

    fun setVisible(value: Boolean)
    fun canLoad(): Boolean
    fun setBidRequest(bidRequest: Price?)
    fun setPlacementId(placementId: String)
    fun setCallback(config: BannerConfigImpl)
    fun destroy()
}

/**
 * What both cycles keep the same way: the placement, the bid request, the load's job, the banner
 * and whether it is visible.
 */
internal abstract class BaseBannerCycle(
    var config: BannerConfigImpl,
    override val scope: CoroutineScope,
) : BannerCycle {

    var placementId = ""
        private set
    private var requestedBid: Price? = null
    protected val bidRequest: Price? get() = requestedBid
    protected var job: Job? = null
    protected var visible = false
        private set

    override var isRequested = false
        protected set
    /**
     * A null job or a finished or cancelled job counts as not loading.
     */
    override val isLoading: Boolean get() = job?.isActive == true
    override var banner: BannerAd? = null
        protected set
    /**
     * With a banner held and visible false, this is true. Once visible is true and the banner
     * reports isShowing, it turns false.
     */
    override val isReady: Boolean get() = banner != null && !isAttached
    override val isAttached: Boolean get() = visible && banner?.isShowing == true
    override val adInfo: ImpressionData? get() = banner?.impressionData

    /**
     * A held banner blocks any new load, even one that is ready but unshown, until destroy sets
     * banner to null.
     */
    override fun canLoad(): Boolean = !isLoading && banner == null

    override fun setVisible(value: Boolean) {
        visible = value
        // Passing false only records the flag and does not call anything on the banner.
        if (value) banner?.show()
    }

    override fun setBidRequest(bidRequest: Price?) {
        requestedBid = bidRequest
    }

    override fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    override fun setCallback(config: BannerConfigImpl) {
        this.config = config
    }

    /**
     * placementId, the bid request and visible are left as they are, so a load after destroy
     * reuses them.
     */
    override fun destroy() {
        job?.cancel()
        banner?.destroy()
        banner = null
        isRequested = false
    }
}
