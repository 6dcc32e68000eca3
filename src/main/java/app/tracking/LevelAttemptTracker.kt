/*
 * Writes the latest attempted level to the ad settings store and, when logging is on, logs it at
 * FINE.
 */
package app.tracking

import logging.LogSettings
import ads.prefs.AdSettingsStore
import java.util.logging.Level

/**
 * Tracks level attempts.
 */
class LevelAttemptTracker(
    private val attemptCounter: AdSettingsStore
) : LevelListener {
    override fun onLevelAttempt(level: Int) {
        // Each call overwrites the stored value, so only the most recent level remains.
        attemptCounter.gameDataLevelAttempt.set(level)
        val logger = LogSettings
        if (logger.enabled) {
            logger.javaLogger.log(Level.FINE, "Level attempt registered: $level")
        }
    }

}
