/*
 * Bundles eight callbacks chosen by the switch value, and each casts the manager field to whatever
 * its branch needs. Branch 0 migrates analytics consents when a new analytics list arrives. It
 * reads the privacy store state, the stored list info and the settings store's legacy purposes,
 * builds separate consent and legitimate-interest maps, and stores them only when one was built.
 * The other branches run a ticker's two callbacks, cancel a job on failure, toggle event sending,
 * answer consent-flow questions, collect path strings and clear a descriptor's annotations.
 */
package app.consent

import analytics.AnalyticsPartners
import analytics.AnalyticsStateFactory
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.ConsentManager as ConsentFlowManager
import consentlog.LoggingConfig
import app.cyvotra.ConsentViewModel as ConsentScreenModel
import sender.EventSender as EventSendingController
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.consent2.ConsentState as PrivacyState
import ticker.IntervalTicker

class AnalyticsMigrateFunction(
  val __affectingManager: Any?,
  val __affectingSwitch: Int,
) : Function1<Any?, Any?> {
  override operator fun invoke(p0: Any?): Any? {
    return when (__affectingSwitch) {
      0 -> {
        val analyticsLists = p0 as List<AnalyticsData>
        val manager = __affectingManager as ConsentManager
        val privacyStore = manager.privacyConsentStore
        val currentState = privacyStore.getState()
        val legacyStateInfo = privacyStore.getAnalyticsListStateInfo()
        var currentVendorState: AnalyticsListStateInfo? = null
        val legacyAnalytics = manager.settingsStore.getVendorListStateInfo()
        val legacyPurposes = legacyAnalytics?.purposes
        val logger = LoggingConfig.logger
        if (logger.enabled) {
          logger.javaLogger.log(
            Level.CONFIG,
            "[ConsentMigrate] AnalyticsList change detected, state=$currentState, " +
              "analyticsListStateInfo=$legacyStateInfo, " +
              "purposes=$legacyPurposes, analyticsListStateInfo=$legacyStateInfo"
          )
        }
        val store = manager.dataStore
        // With no legacy purposes, ordinals 0 and 3 leave the state unchanged. Ordinal 1 asks the
        // data store for an accepted state, and ordinal 2 builds one with the flag false.
        when (legacyPurposes) {
          null -> {
            when (currentState.ordinal) {
              0 -> {}
              1 -> currentVendorState = store.createAccepted(analyticsLists)
              2 -> currentVendorState = AnalyticsStateFactory.create(
                AnalyticsPartners.consentPartners(analyticsLists),
                AnalyticsPartners.legIntPartners(analyticsLists),
                false
              )
              3 -> {}
              else -> throw NoWhenBranchMatchedException()
            }
          }

          else -> {
            val special = AnalyticsPartners.consentPartners(analyticsLists)
            val special2 = AnalyticsPartners.legIntPartners(analyticsLists)
            // A partner stays enabled only if it was not declined before and all its purposes are granted
            val uri = analyticsLists.associateWith { li ->
              if (li in special) {
                // Partners outside the consent group are always false. Example at ordinal 3: a
                // partner not stored as false, whose purposes [1, 2] both get true from legacy
                // purposes, stays true, and one false purpose makes it false. A partner absent
                // from the stored consents counts as not declined.
                when (currentState.ordinal) {
                  0 -> false
                  1 -> true
                  2 -> false
                  3 -> legacyStateInfo.consents[li] != false && li.purposes.all { legacyPurposes.get(it) }
                  else -> throw NoWhenBranchMatchedException()
                }
              } else false
            }
            // Applies the same ordinal rule to legitimate-interest partners, using the stored
            // legIntConsents and each partner's legIntPurposes.
            val uri2 = analyticsLists.associateWith { li ->
              if (li in special2) {
                when (currentState.ordinal) {
                  0 -> false
                  1 -> true
                  2 -> false
                  3 -> legacyStateInfo.legIntConsents[li] != false && li.legIntPurposes.all { legacyPurposes.get(it) }
                  else -> throw NoWhenBranchMatchedException()
                }
              } else false
            }
            currentVendorState = AnalyticsListStateInfo(uri, uri2)
          }
        }
        if (currentVendorState != null) {
          privacyStore.updateState(currentState, currentVendorState)
        }
        Unit
      }
      1 -> {
        (__affectingManager as IntervalTicker).apply { onTick.invoke(); afterTick.invoke() }
        Unit
      }
      2 -> {
        val throwable = p0 as Throwable?
        throwable?.let { (__affectingManager as Job).cancel(CancellationException(it.message)) }
        Unit
      }
      3 -> {
        val clientDisabled = p0 as Boolean
        val controller = __affectingManager as EventSendingController
        if (controller.logger.enabled) {
          controller.logger.javaLogger.log(Level.FINE, "sendingEnabled = ${!clientDisabled}")
        }
        controller.sendingEnabled.set(!clientDisabled)
        Unit
      }
      4 -> !(__affectingManager as ConsentScreenModel).flowManager.privacyStore.isApplicable()
      // && binds tighter than ||, so an ads-consent flag of false alone makes this true whatever
      // the store states are; a null flag does not.
      5 -> (__affectingManager as ConsentFlowManager).let {
        it.privacyStore.getState() == PrivacyState.UNKNOWN && it.privacyStore.isApplicable() &&
          it.settingsStore.getState() == ConsentState.UNKNOWN || it.preferences.getAdsConsentGiven() == false
      }
      6 -> {
        val path = p0 as String
        (__affectingManager as ArrayList<String>).add(path)
        Unit
      }
      else -> {
        val builder = p0 as ClassSerialDescriptorBuilder
        builder.annotations = emptyList()
        Unit
      }
    }
  }
}
