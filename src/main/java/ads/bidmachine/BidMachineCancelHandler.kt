/*
 * Cancellation hook for a BidMachine load coroutine. On cancel, it asks the provider to destroy
 * the pending ad while loading is still marked in progress.
 */
package ads.bidmachine

import io.bidmachine.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

internal class BidMachineCancelHandler(
    private val provider: BidMachineInterstitialProvider,
    private val loading: AtomicBoolean,
    private val ad: InterstitialAd,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        provider.clearListener(ad, loading)
    }
}
