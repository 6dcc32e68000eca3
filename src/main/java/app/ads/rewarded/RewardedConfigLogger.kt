/*
 * Builds one multi-line text tree from the rewarded part of AdsConfig and writes it at INFO
 * through the rewarded logger, but only when that logger is enabled. Values come from the
 * rewarded, mediator and DalvaVel sections and each network's settings, rendered through format,
 * formatFloors and formatNetwork. DalvaVel Reuse and Pound are inserted as raw values, unlike the
 * other flags.
 */
package app.ads.rewarded

import ads.config.AdsConfig
import ads.config.ConfigLogger
import java.util.logging.Level
import rewarded.Rewarded

/**
 * Logs the rewarded ads configuration.
 */
internal class RewardedConfigLogger : ConfigLogger() {

    override fun logConfig(config: AdsConfig) {
        val rewardedLogger = Rewarded.rewardedLogger
        val level = Level.INFO
        // The check runs before the string is built, so nothing in the config is read when logging
        // is off.
        if (rewardedLogger.enabled) {
            // The leading space and newline start the tree on its own line. Indentation shows
            // nesting: the format, then Mediator and DalvaVel, with the network lines indented
            // under DalvaVel.
            val message = " \n    Rewarded(${config.rewarded.isEnabled.format()})\n" +
                "        Mediator(${config.rewarded.mediatorConfig.isEnabled.format()})\n" +
                "            -AdNetwork(${config.rewarded.mediatorConfig.mediatorAdNetwork.adNetwork.value})\n" +
                "            -CustomFloor(${config.rewarded.mediatorConfig.customFloorsConfig.formatFloors()})\n" +
                "            -Reuse(${config.rewarded.mediatorConfig.isMediatorReuse.format()})\n" +
                "        DalvaVel(${config.rewarded.dalvaVelSettings.isEnabled.format()})\n" +
                "            -Reuse(${config.rewarded.dalvaVelSettings.isReuse})\n" +
                "            -Pound(${config.rewarded.dalvaVelSettings.pound.isEnabled})\n" +
                "            -AdMob(${config.adMob.settings.formatNetwork()})\n" +
                "            -BidMachine(${config.bidMachine.settings.formatNetwork()})\n" +
                "            -Unity(${config.unity.settings.formatNetwork()})\n" +
                "            -IronSource(${config.ironSource.settings.formatNetwork()})\n" +
                "            -InMobi(${config.inMobi.settings.formatNetwork()})\n" +
                "            -GoogleAdManager(${config.googleAdManager.settings.formatNetwork()})\n" +
                "            -DtExchange(${config.dtExchange.settings.formatNetwork()})\n        "
            // The tree goes out in one call, so it appears as a single log record.
            rewardedLogger.logger.log(level, message)
        }
    }
}
