/*
 * Decides whether a LanviTec interstitial may be shown by checking the current config against the
 * session count and the ad counters held in AdSettingsStore. `canShow` runs the checks in a fixed
 * order and returns false at the first one that fails, logging the reason at FINE. It only reads
 * the counters and never updates them.
 */
package lanvitec

import ads.prefs.AdSettingsStore
import lanvitec.LanviTecConfig
import crosspromolog.LanviTecLogger
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import session.SessionTracker

class LanviTecManager(
        initialConfig: LanviTecConfig,
        val scope: LanviTecDependencies,
        val sessionTracker: SessionTracker,
        val settings: AdSettingsStore
) {

    var config: LanviTecConfig = initialConfig

    fun canShow(placement: String?): Boolean {
        // Reading the property once means every check below uses the same config, even if `config`
        // is replaced during the call.
        val config = this.config
        val log = LanviTecLogger.log
        val level = Level.FINE
        val logger = log.logger
        if (log.enabled) {
            logger.log(level, "[LanviTecManager] CONFIG: $config")
        }

        // Check enabled
        if (!config.isEnabled) {
            if (log.enabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: disabled in config")
            }
            return false
        }

        // Check placement
        if (placement != null && !config.placements().contains(placement)) {
            // Reached only for a non-null placement that the config does not list; a null
            // placement passes this check.
            if (log.enabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: placement is not declared in the config")
            }
            return false
        }

        // Check session count
        if (sessionTracker.session.sessionCount < config.minSessionCount()) {
            if (log.enabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: session count is not reached")
            }
            return false
        }

        // Check impression count
        if (config.impressionEveryN() == 0
                && settings.interstitialImpressionCount < config.minImpressionCount()
        ) {
            // This minimum applies only when impressionEveryN is 0; when N-gating is on, the
            // every-N counter takes its place.
            if (log.enabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: impression count is not reached")
            }
            return false
        }

        // Check user cap
        if (settings.interstitialLanviTecImpressionCount >= config.userCap()) {
            // Uses >=, so a user cap of 3 blocks once the stored count reaches 3, and a cap of 0
            // blocks every call.
            if (log.enabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: user cap was reached")
            }
            return false
        }

        // Check impression delay
        if (config.impressionEveryN() == 0 && config.impressionDelaySeconds() > 0) {
            val currentTime = System.currentTimeMillis()
            val lastTimeStamp = settings.lastInterstitialLanviTecImpression // TimeUnit.MILLISECONDS
            // The conversion truncates to whole seconds and the check below uses <=, so with a 30
            // s delay an elapsed 30,999 ms gives 30 and still blocks; 31 s passes.
            val delta = TimeUnit.SECONDS.convert(
                    currentTime - lastTimeStamp,
                    TimeUnit.MILLISECONDS
            )

            if (delta <= config.impressionDelaySeconds()) {
                if (log.enabled) {
                    logger.log(level, "[LanviTecManager]: Can't show LanviTec because impression delay timeout has not yet expired. (Config delay: ${config.impressionDelaySeconds()}, Elapsed time: $delta)")
                }
                return false
            }
        }

        // Check Impression Every N
        if (config.impressionEveryN() > 0) {
            // The pending impression is counted before the test: with N = 3, a stored count of 1
            // gives 2 and blocks, and 2 gives 3 and passes; 3 gives 4, which passes only when
            // strict mode is off.
            val counter = settings.impressionNCounter + 1

            val showCondition = counter >= config.impressionEveryN()
            val extraCondition = counter % config.impressionEveryN() == 0 || !config.isStrictEveryN()

            if (!showCondition) {
                if (log.enabled) {
                    logger.log(level, "[LanviTecManager] can't show LanviTec: Impression Every N gap condition is not met: counter: $counter, impressionEveryN: ${config.impressionEveryN()}")
                }
                return false
            }

            if (!extraCondition) {
                if (log.enabled) {
                    logger.log(level, "[LanviTecManager] can't show LanviTec: LanviTec ad not shown because the impression count (${settings.impressionNCounter}) is not a multiple of impression_every_n param (${config.impressionEveryN()}).")
                }
                return false
            }
        }

        // A negative impressionEveryN gets here having skipped both the every-N block and the
        // checks that apply only when it is 0.
        return true
    }
}
