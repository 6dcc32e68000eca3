/*
 * Runs the DalvaVel auction off the caller's thread and hands the outcome to the controller:
 * dalvaVelResult fetches the Activity and runs the auction, and loadDalvaVel logs the result and
 * finishes the load.
 */
package interstitial

import ads.core.ActivityProviders
import ads.ad.Ad
import ads.core.Price
import ads.postbid.auction.AuctionResult
import android.app.Activity
import kotlinx.coroutines.rx2.await
import com.lorrafen.ads.controller.interstitial.InterstitialImpl as InterstitialAd
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logs.Loggers

/** Coroutine for awaiting post bid request */
internal suspend fun InterstitialControllerImpl.loadDalvaVel(request: Price) {
    // The auction and the Activity lookup run on Dispatchers.Default; the code after withContext
    // resumes on the caller's dispatcher.
    val result = withContext(Dispatchers.Default) { dalvaVelResult(request) }
    val log = Loggers.interstitial
    if (log.isEnabled) {
        log.logger.log(Level.INFO, "DalvaVel finished with: $result")
    }

    // On success the ad is stored as current first, so finishLoad gets it back through
    // getCurrentAd together with the auction's tracking.
    if (result is AuctionResult.Success) {
        val ad = result.ad as InterstitialAd
        setCurrentAd(ad)
        finishLoad(getCurrentAd(), result.tracking)
    } else if (result is AuctionResult.Fail) {
        finishLoad(error = result.error)
    }
}

private suspend fun InterstitialControllerImpl.dalvaVelResult(request: Price): AuctionResult<Ad> {
    return try {
        val activity = ActivityProviders.create(activityTracker).await() as Activity
        dalvaVelAuction.runAuction(activity, adSession.loadContext, request)
    } catch (e: Throwable) {
        val log = Loggers.interstitial
        if (log.isEnabled) {
            log.logger.log(Level.SEVERE, "DalvaVel finished with exception", e)
        }
        // A thrown error becomes a Fail carrying its message, or an empty string when the message
        // is null.
        AuctionResult.Fail(e.message.orEmpty())
    }
}
