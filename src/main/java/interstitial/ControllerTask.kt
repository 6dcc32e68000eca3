/*
 * RxJava Action that creates a lanviTec ad when it can show, then always calls finishTask on the
 * controller.
 */
package interstitial

import io.reactivex.functions.Action

internal class ControllerTask(private val controller: InterstitialControllerImpl) : Action {
    override fun run() {
        if (controller.lanviTec.canShow(null)) {
            controller.createLanviTecAd()
        }
        controller.finishTask()
    }
}
