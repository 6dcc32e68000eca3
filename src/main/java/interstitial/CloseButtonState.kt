/*
 * Keeps the interstitial callback state in a BehaviorSubject that starts at 0 (IDLE).
 * StateCallbackLogger logs every value, including the first one. dispatchState turns event codes
 * into callback states. setPrimaryMode stores the primary mode and passes its id to dispatchState
 * only while the secondary mode is 0 or 7.
 */
package interstitial

import controller.ControllerLogger
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import java.util.logging.Level

class CloseButtonState {
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /** The Unity-facing interstitial state: now, then each change. */
    val stateStream: Observable<Int> get() = stateSubject

    init {
        stateSubject.subscribe(
            { state -> StateCallbackLogger(state) },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION)
    }

    private object StateCallbackLogger : (Int) -> Unit {
        override fun invoke(state: Int) {
            if (ControllerLogger.isEnabled) {
                ControllerLogger.logger.log(Level.INFO, "[Callback] " + when (state) {
                    0 -> "IDLE"
                    1 -> "CACHED"
                    2 -> "SHOWN"
                    3 -> "CLICKED"
                    4 -> "CLOSED"
                    else -> "Not Implemented!"
                })
            }
        }
    }

    // Maps ad events to callback states: 0 IDLE, 1 CACHED, 2 SHOWN, 3 CLICKED, 4 CLOSED.
    fun dispatchState(state: Int) {
        when (state) {
            0 -> {
                // If the state is already CACHED, another code 0 emits nothing, so subscribers
                // never see CACHED twice in a row.
                if (stateSubject.value != 1)
                    stateSubject.onNext(1)
            }
            3 ->
                stateSubject.onNext(2)
            5 ->
                stateSubject.onNext(3)
            // Codes 4 and 6 both map to CLOSED. Any code not handled here, such as 1 or 2, leaves
            // the state unchanged.
            4, 6 ->
                stateSubject.onNext(4)
            // With both modes at their starting value of 7, code 7 gives IDLE. If either mode is
            // 0, for example after setPrimaryMode(0), code 7 gives CACHED instead.
            7 ->
                if (primaryMode != 0 && secondaryMode != 0)
                    stateSubject.onNext(0)
                else
                    stateSubject.onNext(1)
        }
    }

    private var primaryMode = 7
    private var secondaryMode = 7

    fun setPrimaryMode(stateId: Int) {
        primaryMode = stateId
        if (secondaryMode == 0 || secondaryMode == 7)
            dispatchState(stateId)
    }
}
