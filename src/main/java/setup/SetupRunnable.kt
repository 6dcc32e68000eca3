/*
 * Runs one of three actions chosen by kind: finishing Bootstrapper setup, logging that events were
 * removed, or completing a OneTimeTimer. The Bootstrapper action builds the config manager and the
 * cache size tracker from the current cache config. It then feeds later configs through an
 * equality predicate into a callback that updates the tracker's size config.
 */
package setup

import batch.EventRepository
import cache.CacheDirProvider
import cache.CacheSizeLogger
import cache.CacheSizeTracker
import cacheconfig.CacheConfig
import cacheconfig.ConfigManager
import java.util.logging.Level
import timer.OneTimeTimer
import us.h0_2

/**
 * Several actions in one class; [kind] selects the body.
 */
class SetupRunnable(private val target: Any, private val kind: Int) : ls.a_2 {
    override fun run() {
        when (kind) {
            0 -> {
                val bootstrapper = target as Bootstrapper
                val remoteConfig = bootstrapper.remoteConfig
                val configManager = ConfigManager(remoteConfig)
                bootstrapper.configManager = configManager
                // requireNotNull throws IllegalArgumentException if no config is available yet,
                // which leaves cacheSizeTracker unset.
                val config = requireNotNull(configManager.configSubject.w()) as CacheConfig
                val sizeConfig = config.sizeConfig
                val sizeLogger = CacheSizeLogger(bootstrapper.analytics)
                val dirProvider = CacheDirProvider(bootstrapper.context)
                bootstrapper.cacheSizeTracker = CacheSizeTracker(
                    sizeConfig,
                    bootstrapper.applicationTracker,
                    sizeLogger,
                    dirProvider
                )

                // Apply later config changes that differ from the current one
                val updates = bootstrapper.configManager.configSubject.j()
                val filtered = h0_2(updates, MultiAdapter(ResultLambda(config, 0), 0))
                // This chain is built only after cacheSizeTracker is assigned, because
                // TriggerLambda kind 0 writes into it.
                filtered.r(ConsumerAdapter(TriggerLambda(bootstrapper, 0), 0))
            }

            1 -> {
                val repository = target as EventRepository
                val logger = repository.logger
                if (logger.enabled) {
                    logger.javaLogger.log(Level.INFO, "[REG] All events are removed successfully")
                }
            }

            else -> {
                val timer = target as OneTimeTimer
                val logger = timer.logger
                if (logger.enabled) {
                    logger.javaLogger.log(Level.FINE, "[OneTimeTimer] completed")
                }
                // The flags are updated before the action runs, so the action sees the timer as
                // completed, and they stay set even if the action throws.
                timer.isRunning.set(false)
                timer.isCompleted.set(true)
                timer.action.invoke()
            }
        }
    }
}
