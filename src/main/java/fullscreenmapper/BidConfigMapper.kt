/*
 * Builds the interstitial config from the config's "interstitial" section. The mediator settings
 * are read first, because the price ceiling needs their custom-floors flag and the post-bid
 * settings need their ad network. The format is on only if the section's flag allows it, at least
 * one non-empty placement is given, and the mediator or post-bid is on. Delays and timings are
 * turned from seconds into milliseconds.
 */
package fullscreenmapper

import ads.core.AdFormat
import ads.network.AdNetworkRule
import adsconfig.MediatorNetworkConfig
import config.dto.AdsConfigDto
import config.util.ConfigValues
import interstitial.InterstitialConfig
import interstitial.config.InterstitialConfigForceClose
import mediatormapper.MediatorMappers
import java.util.concurrent.TimeUnit

/** The interstitial format's config (section "interstitial"), read like the rewarded one. */
internal class BidConfigMapper {

    /**
     * Reads the mediator settings for INTERSTITIAL from the config's interstitial section.
     */
    private val mediatorMapper = MediatorSettingsMapper(AdFormat.INTERSTITIAL) { it?.interstitial }

    /**
     * Reads the post-bid settings for INTERSTITIAL from the same section.
     */
    private val dalvaVelMapper = DalvaVelSettingsMapper(AdFormat.INTERSTITIAL) { it?.interstitial }

    fun map(
        dto: AdsConfigDto?,
        adTypeConfigs: Map<String, AdNetworkRule>,
        mediator: MediatorNetworkConfig,
    ): InterstitialConfig {
        // When the DTO or its section is null, every read below falls back to its default.
        val section = dto?.interstitial
        val mediatorConfig = mediatorMapper.map(dto, mediator)
        // The retry subsection gives the price ceiling, shaped by whether the mediator's custom
        // floors are on.
        val priceCeiling = MediatorMappers.toRetryConfig(section?.retry, mediatorConfig.getCustomFloorsConfig().isEnabled)
        val dalvaVelConfig = dalvaVelMapper.map(dto, adTypeConfigs, mediatorConfig.getMediatorAdNetwork())
        // Without a placement, or with neither the mediator nor post-bid on, interstitials are off.
        val placements = section?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        // Example: placements ["", "main"] leave {"main"}, so with the mediator off and post-bid
        // on, the format is enabled; placements [""] leave none, so it is off.
        val enabled = ConfigValues.toBoolean(true, section?.enabled) && placements.isNotEmpty() &&
            (mediatorConfig.isEnabled || dalvaVelConfig.isEnabled)
        // All delays at least 2 s, or the defaults.
        val delays = (section?.delays?.takeIf { delays ->
            delays.isNotEmpty() && delays.all { ConfigValues.isAtLeast(it, TimeUnit.SECONDS, 2L) }
        } ?: WaterfallDefaults.delays).map { TimeUnit.SECONDS.toMillis(it) }
        // Arguments are positional. With an empty section: delays [2..64] s become [2000..64000]
        // ms, request limit 200, close button off after 5 s, and both delays 0 ms. Delays [1, 4]
        // fail the 2 s check, so the defaults are used.
        return InterstitialConfig(
            enabled,
            ConfigValues.toBoolean(true, section?.cacheEnabled),
            delays,
            placements,
            ConfigValues.toBoolean(false, section?.preloadEnabled),
            mediatorConfig,
            dalvaVelConfig,
            ConfigValues.orDefault(section?.requestLimit, 200),
            priceCeiling,
            InterstitialConfigForceClose(
                ConfigValues.toBoolean(false, section?.closeButton?.enabled),
                ConfigValues.orDefault(section?.closeButton?.delaySeconds, 5),
            ),
            TimeUnit.SECONDS.toMillis(ConfigValues.orDefault(section?.delaySeconds, 0L)),
            TimeUnit.SECONDS.toMillis(ConfigValues.orDefault(section?.sessionStartDelaySeconds, 0L)),
        )
    }
}
