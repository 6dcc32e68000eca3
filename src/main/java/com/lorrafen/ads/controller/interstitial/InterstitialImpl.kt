package com.lorrafen.ads.controller.interstitial

import ads.interstitial.config.InterstitialOptions
import android.app.Activity
import impression.ImpressionData
import interstitial.InterstitialAd2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A loaded interstitial, shown once. The network's callbacks come in through [setState] as event
 * codes (3 shown, 4 show failed, 5 clicked, 6 closed) and go out on [stateStream].
 */
abstract class InterstitialImpl(
    adImpressionEvent: ImpressionData,
    protected val adHolder: InterstitialOptions,
) : InterstitialAd2 {

    private val states = PublishSubject.create<Int>().toSerialized()

    val stateStream: Observable<Int> get() = states

    /** Set where the network's ad is a bid of its own (MAX). */
    protected open val allowsShow: Boolean = false

    @Volatile
    private var shown = false

    @Volatile
    private var showing = false

    @Volatile
    private var destroyed = false

    /** The placement the ad was shown for, once shown. */
    var placement: String? = null
        private set

    init {
        adHolder.impressionData = adImpressionEvent
    }

    override fun getAdInfo(): ImpressionData = adHolder.impressionData

    override fun isBidding(): Boolean = allowsShow

    /** Subclasses show the network's ad only when this returns true: not destroyed, not shown. */
    override fun show(adUnitId: String, activity: Activity): Boolean {
        if (destroyed || shown) return false
        shown = true
        showing = true
        placement = adUnitId
        return true
    }

    override fun isShowing(): Boolean = showing

    fun setState(state: Int) {
        if (destroyed) return
        if (state == 4 || state == 6) showing = false
        states.onNext(state)
    }

    /** Post-bid networks tell theirs of the auction's outcome. */
    override fun notifyWin(): Boolean = false

    override fun notifyLoss(): Boolean = false

    override fun destroy() {
        if (destroyed) return
        destroyed = true
        showing = false
        states.onComplete()
    }

    override fun dispose() = destroy()
}
