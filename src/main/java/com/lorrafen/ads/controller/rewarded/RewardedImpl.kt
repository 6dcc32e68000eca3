package com.lorrafen.ads.controller.rewarded

import ads.interstitial.config.InterstitialOptions
import android.app.Activity
import impression.ImpressionData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import rewarded.RewardedAd
import session.SessionTracker

/**
 * A loaded rewarded ad, shown once. The network's callbacks come in through [setState] from any
 * thread (3 shown, 4 show failed, 5 clicked, 6 rewarded, 7 hidden) and go out on [stateStream] on
 * the main thread, in order.
 */
abstract class RewardedImpl(
    adData: ImpressionData,
    protected val adInfoHolder: InterstitialOptions,
    val sessionTracker: SessionTracker,
) : RewardedAd {

    internal val exceptionHandler = lazy(ExceptionHandlerFactory)

    private val scope = CoroutineScope(ScopeFactory(this)())

    private val states = PublishSubject.create<Int>()

    val stateStream: Observable<Int> get() = states

    @Volatile
    private var shown = false

    @Volatile
    private var showing = false

    @Volatile
    private var destroyed = false

    var placement: String? = null
        private set

    init {
        adInfoHolder.impressionData = adData
    }

    override fun getAdInfo(): ImpressionData = adInfoHolder.impressionData

    override fun isBidding(): Boolean = false

    /** Post-bid networks tell theirs of the auction's outcome. */
    override fun notifyWin(): Boolean = false

    override fun notifyLoss(): Boolean = false

    /** Subclasses show the network's ad only when this returns true: not destroyed, not shown. */
    override fun show(placement: String, activity: Activity): Boolean {
        if (destroyed || shown) return false
        shown = true
        showing = true
        this.placement = placement
        return true
    }

    override fun isShowing(): Boolean = showing

    fun setState(state: Int) {
        if (state == 4 || state == 7) showing = false
        if (!destroyed) scope.launch { states.onNext(state) }
    }

    override fun destroy() {
        if (destroyed) return
        destroyed = true
        showing = false
        scope.launch { states.onComplete() }.invokeOnCompletion { scope.cancel() }
    }
}
