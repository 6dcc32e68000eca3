package ads.core

import androidx.annotation.Px
import app.tasks.ClockSource
import app.tracking.ActionListener
import app.tracking.LevelListener
import banner2.BannerPosition
import io.reactivex.Observable
import io.reactivex.subjects.CompletableSubject

/**
 * The ads as the game calls them (AdsPlugin). The member names are the build's, not their
 * meanings: each says what it does. ClockSource: the time since the last crash (elapsed) and ANR
 * (uptime).
 */
interface AdsApi :
    ClockSource,
    ActionListener,
    LevelListener {

    // Interstitial
    /** Enables loading. */
    fun preload()

    /** Disables loading. */
    fun destroy()

    /** Whether an ad is cached for the placement. */
    fun isReady(placement: String): Boolean

    /** Whether an ad can be shown for the placement now. */
    fun isLoading(placement: String): Boolean

    /** Shows an ad for the placement; false when none was shown. */
    fun canShow(placement: String): Boolean

    /** Resets the delay between interstitials. */
    fun clear()

    /** States: 0 idle, 1 cached, 2 shown, 3 clicked, 4 closed. */
    fun getStateStream(): Observable<Int>

    // Rewarded
    /** Enables loading. */
    fun stopServices()

    /** Disables loading. */
    fun resume()

    /** Whether an ad is cached for the placement. */
    fun isBannerReady(placement: String): Boolean

    /** Shows an ad for the placement; false when none was shown. */
    fun isNativeReady(placement: String): Boolean

    /** States: 0 idle, 1 cached, 2 shown, 3 clicked, 4 completed, 5 closed. */
    fun observeNativeState(): Observable<Int>

    // Banner
    /** Enables the banner. */
    fun destroyBanner()

    /** Disables the banner. */
    fun hideBanner()

    /** Shows the banner for the placement at the position, [id] px from it. */
    fun showAd(placement: String, type: BannerPosition, @Px id: Int)

    /** Hides the banner. */
    fun pause()

    @Px
    fun getBannerHeight(): Int

    /** The banner height for [type] px of available height. */
    @Px
    fun getPlacementLimit(type: Int): Int

    /** The game's current screen. */
    fun setUserProperty(property: String?)

    /** Called with true once remove-ads is purchased. */
    fun setAdsEnabled(enabled: Boolean)

    /**
     * In AdsManager, this completes once setup ends as enabled, disabled or failed. If the
     * component initializer never completes, it never completes.
     */
    fun getInitSignal(): CompletableSubject

    /**
     * Shows the AppLovin mediation debugger.
     */
    fun showMediationDebugger()
}
