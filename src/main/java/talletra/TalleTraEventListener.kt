/*
 * Relays the shown and click callbacks of a loaded ironSource banner to its ad as transition
 * requests, and ignores the rest.
 */
package talletra

internal class TalleTraEventListener(
    private val ad: TalleTraAd,
) : TalleTraBaseListener() {

    override fun onBannerAdShown(instanceId: String) {
        // 1: shown
        ad.tryTransition(1)
    }

    override fun onBannerAdClicked(instanceId: String) {
        // 2: click
        ad.tryTransition(2)
    }
}
