package interstitial

import android.app.Activity
import ads.ad.Ad as Ad2

/**
 * Adds showing and disposal to Ad2; callers must check show's result instead of assuming display.
 */
interface InterstitialAd2 : Ad2 {
    /**
     * Show interstitial ad.
     * @param adUnitId Ad Unit Id
     * @param activity Activity to host interstitial ad
     * @return true if [InterstitialAd2]was show. Otherwise, false.
     */
    fun show(adUnitId: String, activity: Activity): Boolean

    /**
     * Stops [InterstitialAd2] execution.
     */
    fun dispose()

    /**
     * Checks if ad is being shown
     *
     * @return True if ad is being shown. False if not.
     */
    fun isShowing(): Boolean
}
