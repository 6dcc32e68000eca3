/*
 * Exposes the currently loaded promo campaign as impression data. At construction it launches a
 * coroutine that collects the source's campaign stream. Each Loaded campaign becomes a
 * LanviTecImpressionData, and each Empty becomes no impression.
 */
package app.lanvitec

import addata.Impression
import info.InfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import promo.EventSource
import state.LoadState
import wrapper.Empty
import wrapper.Loaded
import wrapper.Wrapper
import wrapper.Wrappers

class LanviTecInfoProvider(source: EventSource) : InfoProvider {

    private val impressions = ht.d<Wrapper<Impression>>()
    private var currentImpression: Impression? = null

    init {
        CoroutineScope(ju.b1_2.c_3).launch {
            source.observeCampaign().collect { ad ->
                when (ad) {
                    is Loaded -> {
                        val lanviTecAd = ad.value
                        val impression = LanviTecImpressionData(
                            analyticsAdType = lanviTecAd.type.toAnalyticsString(),
                            lanviTecAd.creativeId
                        )
                        // currentImpression serves synchronous reads through getImpressionData,
                        // while impressions feeds observers; both are updated on each Loaded or
                        // Empty emission.
                        currentImpression = impression
                        impressions.b(Wrappers.of(impression))
                    }
                    is Empty -> {
                        // An empty campaign clears both the cached value and what observers see.
                        currentImpression = null
                        impressions.b(Empty)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeLoadState(): hs.i_2<LoadState> = us.w_2.b as hs.i_2<LoadState>

    override fun observeImpressionData(): hs.i_2<Wrapper<Impression>> = impressions

    override fun getImpressionData(): Impression? = currentImpression

}
