/*
 * An RxJava Action that calls the controller's loadAd every time it runs.
 */
package interstitial

internal class ControllerRunnable (private val controller: InterstitialControllerImpl): io.reactivex.functions.Action {
    override fun run() {
        controller.loadAd()
    }
}
