package mediation

import android.app.Activity
import attempt.ControllerAttemptTracker
import impression.ImpressionId
import io.reactivex.Completable
import io.reactivex.Observable
import mediator.LoadState

/** The rewarded ad's mediator as its controller asks it of its state. */
interface AdMediator {
    fun getLoadState(autoLoad: Boolean): LoadState

    /** Completes once the mediator's SDK has started. */
    fun resultSubject(): Completable

    fun isRequesting(): Boolean

    fun emptyFlow(): Observable<Unit>

    fun isInitialized(): Boolean

    fun isReady(): Boolean
}

/** The rewarded ad's mediator as its controller loads through it. */
interface AdLoader {
    suspend fun load(
        activity: Activity,
        loadParams: LoadParams,
        impressionId: ImpressionId,
        controllerAttemptTracker: ControllerAttemptTracker,
    ): MediatorResult
}
