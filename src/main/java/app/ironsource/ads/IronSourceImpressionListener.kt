/*
 * Turns each LevelPlay impression into an analytics event for the banner, interstitial or rewarded
 * format, chosen from the adFormat field of the raw impression data. The impression is mapped for
 * that format, filled with revenue parameters by the owner's filler, and registered with Analytics
 * under a per-format event name. Other formats produce no event.
 */
package app.ironsource.ads

import ads.core.AdFormat
import ads.impression2.mapImpressionData
import analytics.Analytics
import com.lorrafen.analytics.event.AnalyticsEvent
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

/**
 * Impression listener for LevelPlay SDK.
 */
internal class IronSourceImpressionListener(
    private val owner: LevelPlayNetwork
) : ImpressionDataListener {
    override fun onImpressionSuccess(iSImpressionData: ImpressionData) {
        // If the key is missing or its value is not listed below, adFormat becomes null and
        // nothing is sent.
        val adFormatString = iSImpressionData.allData.get("adFormat")
        // Matching is exact and case-sensitive; for example, "rewarded_video" maps to REWARDED,
        // while "Rewarded_Video" falls through to null.
        val adFormat: AdFormat? = when (adFormatString) {
            "banner" -> AdFormat.BANNER
            "interstitial" -> AdFormat.INTERSTITIAL
            "rewarded_video" -> AdFormat.REWARDED
            else -> null
        }
        // Read once per impression from the owning network and shared by all three branches.
        val filler = owner.revenueParamsFiller
        when (adFormat) {
            AdFormat.BANNER -> {
                val bannerImpressionData =
                    mapImpressionData(
                        iSImpressionData,
                        AdFormat.BANNER
                    )
                // The filler writes the revenue params into the builder inside apply, before
                // build() fixes the event.
                Analytics
                    .registerEvent(
                        AnalyticsEvent.AnalyticsEventBuilder("ad_banner_impression_check")
                            .apply { filler.fillRevenueParams(this, bannerImpressionData) }
                            .build()
                    )
            }
            AdFormat.INTERSTITIAL -> {
                val interstitialImpressionData =
                    mapImpressionData(
                        iSImpressionData,
                        AdFormat.INTERSTITIAL
                    )
                Analytics
                    .registerEvent(
                        AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_impression_check")
                            .apply { filler.fillRevenueParams(this, interstitialImpressionData) }
                            .build()
                    )
            }
            AdFormat.REWARDED -> {
                val rewardedImpressionData = mapImpressionData(
                    iSImpressionData,
                    AdFormat.REWARDED
                )
                Analytics
                    .registerEvent(
                        AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_impression_check")
                            .apply { filler.fillRevenueParams(this, rewardedImpressionData) }
                            .build()
                    )
            }
            else -> {}
        }
    }
}
