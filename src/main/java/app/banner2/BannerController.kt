/*
 * Defines what a banner mediator adds to AdLoader2: showing a banner in an activity's container,
 * checking whether it is shown, loading on the main thread, and unregistering.
 */
package app.banner2

import adloader.AdLoader2
import adloader.AdResult
import android.app.Activity
import androidx.annotation.MainThread
import banner2.BannerContainer
import banner3.BannerTypeTracker
import impression.ImpressionId

interface BannerController: AdLoader2 {

    fun showBanner(
        activity: Activity,
        bannerContainer: BannerContainer
    )

    fun isBannerShown(): Boolean

    @MainThread
    suspend fun loadAd(
        impressionId: ImpressionId,
        params: BannerMediatorParams,
        bannerTypeTracker: BannerTypeTracker
    ): AdResult

    fun unregister()
}
