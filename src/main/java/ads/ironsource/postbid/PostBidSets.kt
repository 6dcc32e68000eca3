package ads.ironsource.postbid

import java.util.concurrent.CopyOnWriteArraySet

/** The IronSource demand-only instance ids of the post-bid interstitial and rewarded ads. */
object PostBidSets {
    val interstitialInstanceIds: MutableSet<String> = CopyOnWriteArraySet()
    val rewardedInstanceIds: MutableSet<String> = CopyOnWriteArraySet()
}
