/*
 * Gives a bid for the configured slot: a cached one when present, otherwise a fresh Amazon request
 * waited on up to the settings' timeout. Missing settings or an empty slot id give null, and no
 * request is sent. Each fresh result is logged and passed to onBidResponse, which subclasses may
 * override; cached bids skip both.
 */
package bidloader

import ads.amazon.AmazonBidResult
import bidcache.BidCache
import bidlog.BidLog
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import session.SessionTracker
import settings.AmazonSettings

/**
 * Asks Amazon for a bid on the format's slot before a MAX load; the bid goes into the MAX request as
 * a local extra. A bid kept in [cache] for the slot is used first.
 */
abstract class BidLoader(protected val sessionInfo: SessionTracker, name: String?) {

    protected val tag = "[$name]"

    /**
     * Unless a subclass overrides cache or settings, this is null and loadBid returns null at
     * once.
     */
    open val settings: AmazonSettings? get() = cache?.settings

    open val cache: BidCache? get() = null

    open suspend fun loadBid(): AmazonBidResult? {
        val slotId = settings?.slotId?.takeIf { it.isNotEmpty() } ?: return null
        cache?.take(slotId)?.let { return it }
        // A timeout ends as Failure("timeout"). The isActive checks drop a callback that arrives
        // after the wait has ended.
        val result = withTimeoutOrNull(settings?.timeoutMillis ?: 0L) {
            suspendCancellableCoroutine<AmazonBidResult> { continuation ->
                DTBAdRequest().apply {
                    setSizes(DTBAdSize(320, 480, slotId))
                    loadAd(object : DTBAdCallback {
                        override fun onSuccess(response: DTBAdResponse) {
                            if (continuation.isActive) continuation.resume(AmazonBidResult.Success(response))
                        }

                        override fun onFailure(error: AdError) {
                            if (continuation.isActive) continuation.resume(AmazonBidResult.Failure(error.message))
                        }
                    })
                }
            }
        } ?: AmazonBidResult.Failure("timeout")
        if (BidLog.logger.isEnabled) BidLog.logger.log(Level.FINE, "$tag bid for $slotId in session ${sessionInfo.session.id}: $result")
        onBidResponse(result)
        return result
    }

    /**
     * Does nothing here; it is only called for fresh results.
     */
    protected open fun onBidResponse(response: AmazonBidResult) {
    }
}
