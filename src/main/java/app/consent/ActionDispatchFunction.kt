/*
 * Packs several unrelated one-argument callbacks into a single Function1, and the switch value
 * given at construction picks which one runs. Each branch casts the manager field to a different
 * type, so switch and manager must be paired correctly or the cast throws ClassCastException.
 * Branches report consent acceptance, rebuild throwables by reflection, log batch and registry
 * events, parse and close HTTP responses, dispose an object, and drive an interstitial controller
 * by state code.
 */
package app.consent

import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import eventbatch.BatchEventSender
import eventbatch.EventRegistry
import java.lang.reflect.Constructor
import java.util.logging.Level
import network.ResponseParser
import okhttp3.Response
import privacy.PrivacyState

class ActionDispatchFunction(
  val __affectingManager: Any?,
  val __affectingSwitch: Int,
) : Function1<Any?, Any?> {
  override operator fun invoke(p0: Any?): Any? {
    return when (__affectingSwitch) {
      0 -> (__affectingManager as ConsentManager).privacyConsentStore.getState() == PrivacyState.ACCEPTED
      1 -> {
        val throwable = p0 as Throwable
        // Any failure in the reflective call, including a constructor that cannot take one
        // Throwable, yields null instead of propagating.
        runCatching {
          (__affectingManager as Constructor<*>).newInstance(throwable) as Throwable
        }.getOrNull()
      }
      2 -> {
        val isAvailable = p0 as Boolean?
        val logger = (__affectingManager as BatchEventSender).logger
        if (logger.enabled) {
          logger.javaLogger.log(Level.INFO, "[BATCH] Server availability change received, isAvailable: $isAvailable")
        }
        Unit
      }
      3 -> {
        val throwable = p0 as Throwable
        val logger = (__affectingManager as EventRegistry).logger
        if (logger.enabled) {
          logger.javaLogger.log(Level.SEVERE, "[REG] Error on delete all events: ${throwable.message}")
        }
        Unit
      }
      4 -> {
        val response = p0 as Response
        val parser = __affectingManager as ResponseParser
        // use closes the response after parsing, even when parse throws.
        response.use { r -> ResponseParser.parse(parser, r) }
      }
      5 -> {
        (__affectingManager as js.b_2).dispose()
        Unit
      }
      else -> {
        val state = p0 as Int?
        val controller = __affectingManager as InterstitialImpl.StateHandler
        // State codes not listed here, including null, 1 and 5, fall through with no action.
        if (state == 2) {
          controller.start()
        } else if (state == 3) {
          controller.job?.cancel(null)
          controller.job = null
        } else if (state == 4 || state == 6 || state == 7) {
          controller.finish()
        }
        Unit
      }
    }
  }
}
