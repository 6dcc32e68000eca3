/*
 * Provides one shared Logger2 for ETS tracker code. The private constructor leaves the companion's
 * instance as the only object, and both log and logger return that same object.
 */
package app.modules.ets

import logging.Logger2

internal class EtsTrackerModule private constructor(
    moduleId: String,
    moduleName: String
) : Logger2(moduleId, moduleName) {


    companion object {
        val instance: EtsTrackerModule =
            EtsTrackerModule(
                "EtsTrackerModule",
                "com.lorrafen.analytics.ets"
            )

        val log: EtsTrackerModule get() = instance
        val logger: EtsTrackerModule get() = instance
    }

}
