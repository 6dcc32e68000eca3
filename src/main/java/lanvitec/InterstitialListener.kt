/*
 * Turns the fallback ad's show and close events into state codes on the interstitial.
 */
package lanvitec

import promoshow.ShowListener

class InterstitialListener(val interstitial: LanviTecInterstitial) : ShowListener {

    override fun onShow() {
        interstitial.setState(3)
    }

    override fun onClose() {
        interstitial.setState(6)
    }
}
