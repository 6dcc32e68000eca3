package interstitial

import ls.a_2

internal class ControllerTask(private val controller: InterstitialControllerImpl) : a_2 {
    /**
     * finishTask runs whether or not a cross-promo ad was created.
     */
    override fun run() {
        if (controller.lanviTec.canShow(null)) {
            controller.createLanviTecAd()
        }
        controller.finishTask()
    }
}
