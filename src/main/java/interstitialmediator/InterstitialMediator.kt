/*
 * The interstitial's mediator as its controller sees it. There are load-state and readiness
 * queries, a stream of integer event codes, and a suspending load that returns a success or
 * failure result.
 */
package interstitialmediator

import android.app.Activity
import attempt.ControllerAttemptTracker
import impression.ImpressionId
import io.reactivex.Observable
import mediation.LoadParams
import mediation.MediatorResult
import mediator.LoadState

/** The interstitial's mediator as its controller uses it. */
interface InterstitialMediator {
    fun state(reset: Boolean): LoadState

    val eventSource: Observable<Int>

    val isLoaded: Boolean

    /**
     * Suspends until the mediator reports the outcome, for the given Activity, request params,
     * impression id and attempt tracker.
     */
    suspend fun load(
        activity: Activity,
        request: LoadParams,
        adInfoProvider: ImpressionId,
        attemptTracker: ControllerAttemptTracker,
    ): MediatorResult

    fun isInitialized(): Boolean

    fun isReady(): Boolean

    fun isBusy(): Boolean
}

/** Told when the mediator's ad was shown. */
interface InterstitialShowListener {
    fun onAdShown()
}
