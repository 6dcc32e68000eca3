package banner2

import ads.ad.Ad
import android.view.View
import banner3.BannerHeightController
import impression.ImpressionData
import io.reactivex.Observable

/**
 * A loaded banner: its view, its state stream (0 idle, 1 showing, 2 clicked, 3 destroyed) and its
 * show; a post-bid banner takes part in the auction as an [Ad].
 */
interface BannerAd : Ad {
    val impressionData: ImpressionData
    val bannerAdView: View?
    val isExpired: Boolean
    val isPaused: Boolean
    val isShowing: Boolean
    val isCached: Boolean

    fun observeState(): Observable<Int>

    /** Sets the view's height for [heightController]'s size; returns the size's adaptive type. */
    fun adjustHeight(heightController: BannerHeightController): Int

    fun setTimestamp(time: Long)

    fun show(): Boolean

    override fun getAdInfo(): ImpressionData = impressionData

    override fun isBidding(): Boolean = false

    override fun notifyWin(): Boolean = false

    override fun notifyLoss(): Boolean = false
}
