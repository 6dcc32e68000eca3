package interstitial.config

/** The interstitial's close button: on or off, and after how many seconds of the ad it comes. */
internal data class InterstitialConfigForceClose(
    val isEnabled: Boolean,
    val delaySeconds: Int,
)
