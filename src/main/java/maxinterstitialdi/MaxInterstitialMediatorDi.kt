/*
 * Groups what the MAX interstitial mediator needs: MAX, the Amazon bid loader, the banner-style
 * price tracker, the attempt logger and a controller part.
 */
package maxinterstitialdi

import ads.impression.ImpressionTracker
import ads.max.interstitial.AmazonBidLoader
import attemptlog.AttemptLogger
import lifecycle.ApplicationTracker
import loggerdi.LoggerDi
import max.MaxProvider

/** What the MAX interstitial mediator is built from. */
internal class MaxInterstitialMediatorDi(
    val provider: MaxProvider,
    val amazonLoader: AmazonBidLoader,
    val controllerDi: ControllerDi,
    val priceCeiling: ImpressionTracker,
    val requestTracker: AttemptLogger,
) {
    /**
     * The controller part carries the clock holder and the application state tracker.
     */
    class ControllerDi(val loggerDi: LoggerDi, val applicationTracker: ApplicationTracker)
}
