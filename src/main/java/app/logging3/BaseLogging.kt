/*
 * Holds an ets tracker module and an optional event registrar for its subclasses. On construction
 * it logs an INFO line when that module is enabled.
 */
package app.logging3

import analytics.ets.EventRegistrar
import app.modules.ets.EtsTrackerModule
import java.util.logging.Level

internal abstract class BaseLogging(
    logger: EtsTrackerModule,
) {
    val logger: EtsTrackerModule = logger

    /**
     * Starts as null and is left for subclasses or callers to set.
     */
    var settings: EventRegistrar? = null

    init {
        val level = Level.INFO
        if (logger.enabled) {
            logger.jdkLogger.log(level, "initialization started")
        }
    }
}
