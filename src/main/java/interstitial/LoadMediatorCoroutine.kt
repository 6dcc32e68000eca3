/*
 * Loads an interstitial through the mediator's adapter and passes the result to handleLoadResult.
 * The request carries the config's timeout toggle and milliseconds plus the session's mediator
 * params; the adapter also gets the Activity, the load context and attemptLogger.
 */
package interstitial

import ads.core.ActivityProviders
import android.app.Activity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await
import java.util.logging.Level
import logs.Loggers
import mediation.MediatorRequest
import mediation.MediatorResult

/** Coroutine for awaiting mediation request */
internal suspend fun InterstitialControllerImpl.loadMediator() {
    // Any failure but cancellation, including the activity lookup, becomes a
    // MediatorResult.Failure, so handleLoadResult always gets a result.
    val result = try {
        val activity = ActivityProviders.create(activityTracker).await() as Activity
        mediator.adapter.load(
            activity,
            MediatorRequest(
                adConfig.mediatorConfig.isTimeoutEnabled(),
                adConfig.mediatorConfig.timeoutMillis,
                adSession.mediatorParams
            ),
            adSession.loadContext,
            attemptLogger
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of reporting a failure.
        throw e
    } catch (e: Throwable) {
        MediatorResult.Failure(e.message.orEmpty(), null)
    }

    // A result that arrives after the mediator became inactive is dropped, with no logging or
    // handling.
    if (mediator.isActive) {
        val log = Loggers.interstitial
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Mediator finished with $result")
        }
        handleLoadResult(result, false)
    }
}
