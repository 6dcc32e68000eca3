/*
 * Base for banner ads that keeps a small lifecycle state machine (idle, showing, clicked,
 * destroyed) and publishes each change through an RxJava BehaviorSubject. Callers move the ad
 * forward with tryTransition, which checks the transition rules under a lock. They end it with
 * destroy, which emits the destroyed state and then completes the stream. An internal subscription
 * turns showing and click emissions into logger calls, and adjustHeight resizes whatever view the
 * subclass returns from findBannerView.
 */
package banner2

import callbacks.AdCallbacks as AdLogger
import android.view.View
import androidx.annotation.CallSuper
import bannerlog.LoggerHolder
import banner3.BannerHeightController
import banner3.AdNetworkEnabledProvider
import impression.ImpressionData
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

public abstract class AbstractBannerAd(
    final override val impressionData: ImpressionData,
    private val logger: AdLogger,
) : BannerAd {
    /**
     * The numeric order matters because tryTransition compares states with < and >=, so SHOWING
     * must stay above IDLE and below CLICKED.
     */
    private companion object {
        const val STATE_IDLE = 0
        const val STATE_SHOWING = 1
        const val STATE_CLICKED = 2
        const val STATE_DESTROYED = 3
    }

    private val logTag = "[AD: ${impressionData.network} (${impressionData.id.id}]"
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(STATE_IDLE)
    private val stateFlow: BehaviorSubject<Int> = stateSubject
    private val lock = ReentrantLock()

    /**
     * Written only in setState, but read without the lock by isShowing, so volatile keeps those
     * reads current across threads.
     */
    @Volatile
    private var state = STATE_IDLE

    /**
     * The BehaviorSubject replays IDLE immediately on subscribe, which matches no branch; a
     * SHOWING emission logs show then shown, and a CLICKED emission logs a click.
     */
    init {
        stateFlow
            .subscribe(
                { state ->
                    when (state) {
                        STATE_SHOWING -> {
                            logger.logShow()
                            logger.logShown()
                        }
                        STATE_CLICKED -> logger.logClick()
                    }
                },
                Functions.ERROR_CONSUMER,
                Functions.EMPTY_ACTION
            )
    }

    final override fun observeState(): Observable<Int> = stateFlow

    final override fun adjustHeight(heightController: BannerHeightController): Int {
        val view = findBannerView()
        // If the view or its layout params are null, nothing is resized and 1 is returned;
        // otherwise the return inside run exits the method with the resolved size's adaptive type.
        return view?.layoutParams?.run {
            val size = heightController.resolveCachedSize(AdNetworkEnabledProvider(heightController, impressionData.network))
            height = size.height  // Dynamically update banner height if possible
            view.requestLayout()  // Request re-layout
            return size.adaptiveType
        } ?: 1
    }

    override val isExpired: Boolean
        get() = false

    final override val bannerAdView: View?
        get() = findBannerView()

    final override fun setTimestamp(time: Long) {
        logger.setTimestamp(time)
    }

    override val isPaused: Boolean
        get() = false

    /**
     * A clicked banner still counts as showing.
     */
    final override val isShowing: Boolean
        get() = state == STATE_SHOWING || state == STATE_CLICKED

    override val isCached: Boolean
        get() = false

    /**
     * Returns true if the state was changed to [newState].
     */
    public fun tryTransition(newState: Int): Boolean {
        val log = LoggerHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$logTag Attempt State Transition: ${when (newState) {
                STATE_IDLE -> "IDLE"
                STATE_SHOWING -> "SHOWING"
                STATE_CLICKED -> "CLICKED"
                STATE_DESTROYED -> "DESTROYED"
                else -> "Not Implemented!"
            }}")
        }

        // Example: IDLE to CLICKED is refused because 0 < 1, while IDLE to SHOWING, SHOWING to
        // CLICKED and CLICKED to IDLE are applied. Requests for DESTROYED are refused and logged,
        // since only destroy completes the stream.
        return lock.withLock {
            val currentState = state
            if (currentState == newState) return@withLock false
            when {
                newState == STATE_DESTROYED -> {
                    if (log.isEnabled) {
                        log.logger.log(Level.SEVERE, "$logTag Call destroy method directly")
                    }
                    false
                }
                currentState == STATE_DESTROYED -> false  // Ignore invalid state
                newState == STATE_SHOWING && currentState >= STATE_SHOWING -> false  // Ignore invalid state
                newState == STATE_CLICKED && currentState < STATE_SHOWING -> false  // Ignore invalid state
                else -> {
                    setState(newState)
                    true
                }
            }
        }
    }

    /**
     * Subclasses overriding this must call super. The first call emits DESTROYED and then
     * completes the subject, which ends every observeState stream. Later calls only log a warning.
     */
    @CallSuper
    override fun destroy() {
        lock.withLock {
            if (state != STATE_DESTROYED) {
                setState(STATE_DESTROYED)
                stateSubject.onComplete()
            } else {
                val log = LoggerHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "$logTag Already destroyed")
                }
            }
        }
    }

    /**
     * Applies the state directly, without the transition rules or the lock, so calls made outside
     * tryTransition and destroy skip both.
     */
    public fun setState(newState: Int) {
        val log = LoggerHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$logTag State update: ${when (state) {
                STATE_IDLE -> "IDLE"
                STATE_SHOWING -> "SHOWING"
                STATE_CLICKED -> "CLICKED"
                STATE_DESTROYED -> "DESTROYED"
                else -> "Not Implemented!"
            }}->${when (newState) {
                STATE_IDLE -> "IDLE"
                STATE_SHOWING -> "SHOWING"
                STATE_CLICKED -> "CLICKED"
                STATE_DESTROYED -> "DESTROYED"
                else -> "Not Implemented!"
            }}")
        }
        // The field is written before onNext because subscribers run synchronously, so isShowing
        // already matches the emitted value inside their callbacks.
        state = newState
        stateSubject.onNext(newState)
    }

    public abstract fun findBannerView(): View?
}
