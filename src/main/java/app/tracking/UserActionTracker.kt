/*
 * Counts user actions starting from zero and, when logging is on, logs the new count at FINE.
 */
package app.tracking

import logging.LogSettings
import java.util.logging.Level

class UserActionTracker : ActionListener {
    @Volatile
    private var actionCount: Int = 0

    override fun onUserAction() {
        actionCount++
        val logger = LogSettings
        if (logger.enabled) {
            logger.javaLogger.log(Level.FINE, "User action registered: $actionCount")
        }
    }
}
