package interstitial

internal class ControllerRunnable (private val controller: InterstitialControllerImpl): ls.a_2 {
    override fun run() {
        // Each run triggers a fresh loadAd on the wrapped controller.
        controller.loadAd()
    }
}
