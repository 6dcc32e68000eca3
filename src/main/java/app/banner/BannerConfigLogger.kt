/*
 * Writes one INFO entry that shows the banner setup of an AdsConfig as an indented tree. Each
 * value is read from the config, most of them passed through a formatting helper, and then
 * interpolated into a fixed template. The banner section supplies the mediator and DalvaVel lines.
 */
package app.banner

import config.ads.AdsConfig
import config.ads.ConfigLogger
import logs.Loggers
import java.util.logging.Level

internal class BannerConfigLogger : ConfigLogger() {

    override fun log(config: AdsConfig) {
        // The whole message is built inside this lambda and returned from it with return@log.
        Loggers.configLogger.log(Level.INFO) {

            val banner = config.banner.isEnabled.formatBoolean()

            val mediator = config.banner
                .mediatorConfig
                .isEnabled
                .formatBoolean()

            // The network printed is the one configured for the banner mediator, read through its
            // network and then value.
            val initialAdNetwork = config.banner
                .mediatorConfig
                .mediatorAdNetwork
                .network
                .value

            // customFloorsConfig is printed through formatDouble, unlike the boolean flags.
            val customFloor = config.banner
                .mediatorConfig
                .customFloorsConfig
                .formatDouble()

            val dalvaVel = config.banner
                .dalvaVelConfig
                .isEnabled
                .formatBoolean()

            // pound is interpolated as it is, without the format helpers that every other value
            // goes through.
            val pound = config.banner
                .dalvaVelConfig
                .pound
                .isEnabled

            // The network flags below come from the top-level config, not the banner config, even
            // though the output nests them under DalvaVel.
            val admob = config.admob
                .enabled
                .formatValue()

            // This line prints the native config through formatValue rather than an enabled flag.
            val admobNative = config.admob
                .nativeConfig
                .formatValue()

            val bidMachine = config.bidMachine
                .enabled
                .formatValue()

            val unity = config.unity
                .enabled
                .formatValue()

            val inmobi = config.inMobi
                .enabled
                .formatValue()

            val verve = config.verve
                .enabled
                .formatValue()

            val googleAdManager = config.googleAdManager
                .enabled
                .formatValue()

            val dtExchange = config.dtExchange
                .enabled
                .formatValue()

            val ironSource = config.ironSource
                .enabled
                .formatValue()

            // The raw string has no trimIndent, so its leading newline, trailing space and
            // indentation all appear in the logged text.
            return@log """ 
    Banner($banner)
        Mediator($mediator)
            -AdNetwork($initialAdNetwork)
            -CustomFloor($customFloor)
        DalvaVel($dalvaVel)
            -Pound($pound)
            -AdMob($admob)
            -AdMobNative($admobNative)
            -BidMachine($bidMachine)
            -Unity($unity)
            -InMobi($inmobi)
            -Verve($verve)
            -GoogleAdManager($googleAdManager)
            -DtExchange($dtExchange)
            -IronSource($ironSource)
        """
        }
    }
}
