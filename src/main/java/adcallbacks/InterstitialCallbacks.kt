package adcallbacks

/** An interstitial's load and show events, by placement. */
interface InterstitialCallbacks {
    fun onLoadStarted(placement: String)

    fun onLoaded(placement: String)

    fun onLoadFailed(placement: String)

    fun onShowFailed(placement: String)

    fun onShown(placement: String)

    fun onClicked(placement: String)

    fun onExpired()

    fun onClosed(placement: String)
}
