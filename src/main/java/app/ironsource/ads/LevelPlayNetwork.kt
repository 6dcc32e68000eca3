/*
 * Starts the LevelPlay mediation SDK for rewarded ads and forwards Amazon bid results to it as
 * network data. startNetwork registers the manual rewarded listener, resumes IronSource with the
 * current activity if it is alive and then with each later resumed activity, and finally calls
 * LevelPlay.init with the app key. The revenue params filler is exposed for
 * IronSourceImpressionListener.
 */
package app.ironsource.ads

import android.app.Activity
import ads.amazon.AmazonBidResult
import ads.analytics.revenue.RevenueParamsFiller
import ads.core.Activities
import coroutines.AdsScope
import ads.ironsource.config.LevelPlayConfig
import ads.levelplay.rewarded.RewardedManualListener
import ads.network.init.BaseAdNetworkWrapper
import ads.network.settings.AdNetworkSettings
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SDKUtilities
import com.lorrafen.ads.AdNetwork
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

internal class LevelPlayNetwork(
    revenueParamsFiller: RevenueParamsFiller,
    initConfig: LevelPlayConfig,
    settings: AdNetworkSettings
) : BaseAdNetworkWrapper<LevelPlayConfig>(AdNetwork.LEVELPLAY, initConfig, settings) {

    val revenueParamsFiller: RevenueParamsFiller
    private val rewardedListener: RewardedManualListener

    init {
        this.revenueParamsFiller = revenueParamsFiller
        rewardedListener = RewardedManualListener()
        rewardedListener.delegate = null
        // The initial config is applied as the last construction step, after both fields are
        // assigned.
        onConfigUpdated(initConfig)
    }

    override fun startNetwork(
        successCallback: () -> Unit,
        failureCallback: (Throwable) -> Unit
    ) {
        IronSource.setLevelPlayRewardedVideoManualListener(rewardedListener)
        // Only a live current activity is passed to IronSource.onResume; a null activity or one
        // that is not alive is skipped.
        settings.currentActivity()?.let { a: Activity ->
            if (!Activities.isAlive(a)) {
                null
            } else {
                a
            }
        }?.let { a: Activity -> IronSource.onResume(a) }
        // Collection runs in AdsScope, so every activity emitted by the flow is forwarded to
        // IronSource.onResume for as long as that scope runs.
        ResumedActivityFlow(settings.asFlow())
            .onEach { activity -> IronSource.onResume(activity) }
            .launchIn(AdsScope.scope)
        // Only REWARDED is registered as a legacy format here.
        val initRequest = LevelPlayInitRequest.Builder(config.appKey)
            .withLegacyAdFormats(listOf(LevelPlay.AdFormat.REWARDED))
            .build()
        val initListener: LevelPlayInitListener =
            LevelPlayInitListener(this, successCallback, failureCallback)
        LevelPlay.init(context, initRequest, initListener)
    }

    fun sendNetworkData(
        levelPlayAdType: IronSource.AD_UNIT,
        slotUUID: String,
        adResponseResult: AmazonBidResult
    ) {
        // Only a success sends data; a failure does nothing, and any other subtype throws
        // NoWhenBranchMatchedException.
        if (adResponseResult is AmazonBidResult.Success) {
            val json = JSONObject()
            val adResponse: DTBAdResponse = adResponseResult.response
            json.put("bidInfo", SDKUtilities.getBidInfo(adResponse))
            json.put("pricePointEncoded", SDKUtilities.getPricePoint(adResponse))
            json.put("uuid", slotUUID)
            // For banners, width and height are taken from the first entry of dtbAds.
            if (levelPlayAdType == IronSource.AD_UNIT.BANNER) {
                json
                    .put("width", (adResponse.dtbAds[0] as DTBAdSize?)?.width)
                    .put("height", (adResponse.dtbAds[0] as DTBAdSize?)?.height)
            }
            val apsAdData = JSONObject()
            // The per-unit JSON is nested under the ad unit's string form and sent under the "APS"
            // key.
            apsAdData.put(levelPlayAdType.toString(), json)
            IronSource.setNetworkData("APS", apsAdData)
        } else if (adResponseResult !is AmazonBidResult.Failure) {
            throw NoWhenBranchMatchedException()
        }
    }
}
