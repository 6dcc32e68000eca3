/*
 * Adds no members of its own and only forwards the tracker module.
 */
package app.logging3

import app.modules.ets.EtsTrackerModule

internal abstract class LoggingComponent(logger: EtsTrackerModule) : BaseLogging(logger)
