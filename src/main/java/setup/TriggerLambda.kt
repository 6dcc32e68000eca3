/*
 * Packs three one-argument callbacks chosen by kind: apply a new cache size config to
 * Bootstrapper's tracker, log a background batch trigger, or fetch consent config.
 */
package setup

import batch.BatchController
import cacheconfig.CacheConfig
import consent.ConsentRepository
import java.util.logging.Level
import kotlin.jvm.internal.Lambda

/**
 * Several one-argument lambdas in one class; [kind] selects the body.
 */
class TriggerLambda(private val target: Any, private val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any? {
        return when (kind) {
            0 -> {
                // Requires cacheSizeTracker to be set; SetupRunnable kind 0 assigns it before
                // wiring this callback.
                val config = arg0 as CacheConfig
                (target as Bootstrapper).cacheSizeTracker.sizeConfig = config.sizeConfig
                Unit
            }

            1 -> {
                // The count is cast but not used; only a log line is written.
                val count = arg0 as Int?
                val logger = (target as BatchController).logger
                if (logger.enabled) {
                    logger.javaLogger.log(Level.CONFIG, "[BATCH] Background trigger received, delaying")
                }
                Unit
            }
            else -> {
                arg0 as Unit
                (target as ConsentRepository)
                    .configSource
                    .fetchConfig()
            }
        }
    }
}
