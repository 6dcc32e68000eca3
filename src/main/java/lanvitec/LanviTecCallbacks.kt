/*
 * Implements InterstitialCallbacks with every method empty; LanviTecInterstitial passes it into
 * its InterstitialOptions, so load, show, click, expiry and close events do nothing here.
 */
package lanvitec

import adcallbacks.InterstitialCallbacks

class LanviTecCallbacks : InterstitialCallbacks {
    override fun onLoadStarted(placement: String) {}

    override fun onLoaded(placement: String) {}

    override fun onLoadFailed(placement: String) {}

    override fun onShowFailed(placement: String) {}

    override fun onShown(placement: String) {}

    override fun onClicked(placement: String) {}

    override fun onExpired() {}

    override fun onClosed(placement: String) {}
}
