/*
 * Counts shown impressions per ad format in the persisted AdSettingsStore counters and derives a
 * price ceiling for the next impression. onImpression increments the counter for its format.
 * getImpressionPrice reads that counter plus one and looks it up in the format's priceCeiling map
 * from the current AdsConfig. The config sits behind ConfigObserver, so config changes are logged.
 */
package ads.impression

import adsconfig.AdsConfig
import ads.core.AdFormat
import ads.log.LogSettings
import ads.prefs.AdSettingsStore
import java.util.logging.Level

internal class ImpressionTracker(
    initialConfig: AdsConfig,

    private val adsConfig: AdSettingsStore
) : ImpressionListener {

    val tag: String = "[${ImpressionTracker::class.java.simpleName}]"

    /**
     * Must be declared before config, because the config delegate uses this observer.
     */
    private val configObserver = ConfigObserver(initialConfig, this)

    private var config: AdsConfig by configObserver

    override fun onImpression(format: AdFormat) {
        val impressionsCount = when (format) {
            AdFormat.BANNER -> {
                // The persisted counter is incremented, then read back, so the log shows the new
                // total.
                adsConfig.priceCeilingBannerShowCounter++
                adsConfig.priceCeilingBannerShowCounter
            }
            AdFormat.INTERSTITIAL -> {
                adsConfig.priceCeilingInterstitialShowCounter++
                adsConfig.priceCeilingInterstitialShowCounter
            }
            AdFormat.REWARDED -> {
                adsConfig.priceCeilingRewardedShowCounter++
                adsConfig.priceCeilingRewardedShowCounter
            }
        }
        val log = LogSettings.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: onImpression ${format.name}:$impressionsCount")
        }
    }
    /**
     * Example: with the map {1: 0.5, 5: 1.2} and a stored count of 3, the lookup count is 4; the
     * smallest key, 1, is at most 4, and the largest key not above 4 is 1, so the result is 0.5.
     * The result is null if the ceiling is disabled, the map is empty, the count is below the
     * smallest key, or the price is not above zero.
     */
    fun getImpressionPrice(format: AdFormat): Double? {
        val impressionsCount = when (format) {
            AdFormat.BANNER -> adsConfig.priceCeilingBannerShowCounter
            AdFormat.INTERSTITIAL -> adsConfig.priceCeilingInterstitialShowCounter
            AdFormat.REWARDED -> adsConfig.priceCeilingRewardedShowCounter
        } + 1
        val priceCeilingConfig = when (format) {
            AdFormat.BANNER -> config.bannerConfig.priceCeiling
            AdFormat.INTERSTITIAL -> config.interstitialConfig.priceCeiling
            AdFormat.REWARDED -> config.rewardedConfig.priceCeiling
        }.takeIf { it.isEnabled }
        // A disabled ceiling falls back to an empty sorted map, which leads to 0.0 and then null.
        return (priceCeilingConfig?.priceCeiling ?: sortedMapOf()).let { timeToPriceMap ->
            val sortedKeys = timeToPriceMap.keys.toList()
            if (sortedKeys.isNotEmpty()) {
                // The keys come from a sorted map, so they are in ascending order: first() is the
                // smallest key, and findLast returns the largest key not above the count.
                sortedKeys.first().takeIf { impressionsCount >= it } ?.let {
                    sortedKeys.findLast { it <= impressionsCount }
                } ?.let {
                    timeToPriceMap[it]
                } ?: 0.0
            } else {
                0.0
            }
        }.takeIf { it > 0.0 }
    }
}
