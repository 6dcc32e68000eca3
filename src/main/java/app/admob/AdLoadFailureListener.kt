/*
 * Resumes a pending banner load with a failure result when AdMob reports a load error; while the
 * shared flag still reads cancelled, it also drops its impression and click delegate.
 */
package app.admob

import banner2.BannerAd
import com.google.android.gms.ads.LoadAdError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ads.loader.AdResult

internal class AdLoadFailureListener(
    private val loader: AdMobNativeBannerLoader,
    private val cancelled: AtomicBoolean,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<AdResult<BannerAd>>
) : DelegatingAdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (cancelled.get()) {
            listener = null
        }
        val result = loader.createFailure(adUnitId, error.message)
        // Skips resuming once the coroutine has already finished or been cancelled.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
