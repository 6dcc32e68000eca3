/*
 * The contract for an interstitial controller: showing by placement, checking readiness and
 * whether an ad can be shown, preloading, a state stream and teardown.
 */
package interstitial

import io.reactivex.Observable

internal interface InterstitialController {
    fun show(placement: String): Boolean
    fun isReady(placement: String): Boolean

    fun preload()

    fun getStateStream(): Observable<Int>

    fun clear()

    fun canShow(placement: String): Boolean

    fun destroy()
}
