/*
 * Forwards InMobi click events to the owning banner ad as a transition to state 2.
 */
package app.inmobi.banner

import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class BannerClickListener(
    private val owner: InMobiBannerAd
) : BannerAdEventListener() {

    override fun onAdClicked(ad: InMobiBanner, params: Map<Any, Any>?) {
        // 2: clicked
        owner.tryTransition(2)
    }
}
