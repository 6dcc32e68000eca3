/*
 * Holds five switch-selected callbacks that share one constructor shape. They accept all privacy
 * consent during migration, rebuild a throwable with the original as its cause, log how many
 * outdated events were deleted, notify a subscription tracker, and cancel an HTTP call. The
 * manager field must have the type that its branch casts to.
 */
package app.consent

import consentlog.LoggingConfig
import analytics.ets.CleanUpOutdatedEventControllerImpl as EventCleaner
import java.lang.reflect.Constructor
import java.util.logging.Level
import okhttp3.Call
import v1.SubscriptionTracker

class CleanupCallbackFunction(
  val __affectingManager: Any?,
  val __affectingSwitch: Int,
) : Function1<Any?, Any?> {
  override operator fun invoke(p0: Any?): Any? {
    return when (__affectingSwitch) {
      0 -> {
        val manager = __affectingManager as ConsentManager
        val logger = LoggingConfig.logger
        if (logger.enabled) {
          logger.javaLogger.log(Level.CONFIG, "[ConsentMigrate] privacy accepted detected")
        }
        manager.privacyConsentStore.acceptAll()
        Unit
      }
      1 -> {
        val throwable = p0 as Throwable
        runCatching {
          // Only a message constructor is used, so the cause is attached afterwards. If the new
          // throwable already has a cause, initCause throws and the branch returns null.
          val _err = (__affectingManager as Constructor<*>).newInstance(throwable.message) as Throwable
          _err.initCause(throwable)
          _err
        }.getOrNull()
      }
      2 -> {
        val eventsCount = p0 as Int?
        val logger = (__affectingManager as EventCleaner).logger
        if (logger.enabled) {
          logger.javaLogger.log(Level.INFO, "[CLEAN] Outdated events clean up finished, deleted: $eventsCount")
        }
        Unit
      }
      3 -> {
        SubscriptionTracker.onSubscribe(__affectingManager as SubscriptionTracker)
        Unit
      }
      else -> {
        (__affectingManager as Call).cancel()
        Unit
      }
    }
  }
}
