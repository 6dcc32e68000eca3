package consent

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.time.Clock
import settings.StatusSettings

/**
 * One consent: its stored status, the time it was last set and a signal on each change.
 */
abstract class BaseConsentManager<S : AgreementState>(
    private val statusSettings: StatusSettings<S>,
    private val clock: Clock
) {
    private val changes = PublishSubject.create<Unit>()

    /** Emits after each status change. */
    val stateChanges: Observable<Unit> = changes

    open fun getState(): S = statusSettings.getState().get()

    open fun currentState(): AgreementState = statusSettings.getState().get()

    fun currentStatus(): S = getState()

    fun setState(state: S) {
        // The time first: a reader woken by the status sees its time.
        statusSettings.getConsentModifiedTime().set(clock.millis())
        statusSettings.getState().set(state)
        changes.onNext(Unit)
    }

    fun update(state: S) = setState(state)

    fun updateStatus(state: S) = setState(state)

    /** When the status was last set, -1 if never. */
    fun timestamp(): Long = statusSettings.getConsentModifiedTime().get()
}
