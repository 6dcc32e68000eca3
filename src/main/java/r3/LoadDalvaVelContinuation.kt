/*
 * Runs one DalvaVel auction for a BannerAdCycleImpl at the given price and reports the result to
 * cycle.notifyDalvaVelResult. The request runs on the IO dispatcher and is then logged. A success
 * sends the ad and its tracking bids, after the banner height is adjusted and the banner type is
 * stored on the cycle. A failure sends only the error text. The inner class makes the request and
 * turns any thrown error into a Fail, so invoke always reaches a notify call unless withContext
 * itself throws.
 */
package r3

import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import banner2.BannerAd
import ads.postbid.auction.AuctionResult as AuctionResult2
import ads.core.Price
import applog.AppLog

internal class LoadDalvaVelContinuation(
    private val cycle: BannerAdCycleImpl,
    private val request: Price,
) {

    suspend operator fun invoke() {
        // Only the auction call runs on IO. Logging, the tracker update and notify run back in the
        // caller's context.
        val adResult = withContext(Dispatchers.IO) {
            LoadDalvaVelResultContinuation(cycle, request).invoke()
        }

        if (AppLog.isEnabled) {
            AppLog.logger.log(Level.INFO, "${cycle.logTag} DalvaVel finished with $adResult")
        }

        when (adResult) {
            is AuctionResult2.Success -> {
                // The banner type is set before notify, so the cycle already holds the adjusted
                // type when it receives the ad.
                cycle.bannerTypeTracker.bannerType = adResult.ad.adjustHeight(cycle.heightController)
                cycle.notifyDalvaVelResult(
                    ad = adResult.ad,
                    bids = adResult.tracking,
                )
            }

            is AuctionResult2.Fail -> {
                cycle.notifyDalvaVelResult(
                    error = adResult.error,
                )
            }
        }
    }

    class LoadDalvaVelResultContinuation(
        private val cycle: BannerAdCycleImpl,
        private val request: Price,
    ) {

        suspend operator fun invoke(): AuctionResult2<BannerAd> {
            return try {
                cycle.dalvaVelAuction.requestDalvaVel(
                    impressionId = cycle.analytics.impressionId,
                    placementId = cycle.placementId,
                    price = request,
                )
            } catch (ex: Throwable) {
                if (AppLog.isEnabled) {
                    AppLog.logger.log(Level.SEVERE, "${cycle.logTag} DalvaVel finished with exception", ex)
                }
                // Any Throwable lands here, and a missing message gives an empty error.
                AuctionResult2.Fail(error = ex.message.orEmpty())
            }
        }
    }
}
