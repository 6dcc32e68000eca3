/*
 * Holds three callbacks chosen by the switch: migrating stored ads-partner consents when a new
 * partner list arrives, rebuilding a throwable reflectively with message and cause, and completing
 * a scope's job. The migration reads the settings store's consent state and both stored state
 * infos, derives a new per-partner consent map, and writes it back only when one was derived.
 */
package app.consent

import adspartner.AdsPartnerListInfo
import adspartners.AdsPartnerListStateInfo
import adspartner.AdsPartnerStateFactory
import consentlog.LoggingConfig
import java.lang.reflect.Constructor
import java.util.logging.Level
import kotlinx.coroutines.CompletableJob
import scope.ScopeHolder

class AdsPartnerMigrateFunction(
  val __affectingManager: Any?,
  val __affectingSwitch: Int,
) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    return when (__affectingSwitch) {
      0 -> {
        val vendorListsList = p0 as List<AdsPartnerListInfo>
        val manager = __affectingManager as ConsentManager
        val settings = manager.settingsStore
        val currentState = settings.getState() as ConsentState
        val vendorListState = settings.getVendorListStateInfo()
        val adsPartnerListState = settings.getAdsPartnerListStateInfo()
        val logger = LoggingConfig.logger
        if (logger.enabled) {
          logger.javaLogger.log(
            Level.CONFIG,
            "[ConsentMigrate] AdsPartnerList change detected, state=$currentState, " +
              "has vendorListStateInfo=${vendorListState != null}, " +
              "has adsPartnerListStateInfo=${adsPartnerListState != null}"
          )
        }

        // Stays null, leaving the store untouched, when there is no partner info and the ordinal
        // is 0 or 3, or when partner info exists but vendor-list info does not.
        var currentVendorState: AdsPartnerListStateInfo? = null
        if (adsPartnerListState == null) {
          // Without earlier partner info, a uniform state is built from the whole list, with the
          // factory flag true for ordinal 1 and false for ordinal 2.
          currentVendorState = when (currentState.ordinal) {
            0 -> null
            1 -> AdsPartnerStateFactory.create(vendorListsList, true)
            2 -> AdsPartnerStateFactory.create(vendorListsList, false)
            3 -> null
            else -> throw NoWhenBranchMatchedException()
          }
        } else if (vendorListState != null) {
          val consents = adsPartnerListState.consents
          // A partner missing under its own name takes the value stored under one of its alternative names
          val newMap = vendorListsList.associate {
            // Example: for partner A with alternative names [B], stored {B=true} gives A=true, and
            // with neither name stored A becomes false. Only the first key that the alternative
            // names share with the stored keys is consulted.
            it.name to ((consents[it.name] as Boolean?)
              ?: (consents[it.alternativeNames.intersect(consents.keys).firstOrNull()] as Boolean?)
              ?: false)
          }
          currentVendorState = AdsPartnerListStateInfo(newMap)
        }
        if (currentVendorState != null) {
          // Mask 6 leaves the second and third parameters at their defaults
          VendorCountSource.ConsentUpdateDefaults.applyDefaults(manager.settingsStore, currentState, partnerConsents = currentVendorState)
          if (logger.enabled) {
            logger.javaLogger.log(
              Level.CONFIG,
              "[ConsentMigrate] AdsPartnerList migrated: $adsPartnerListState -> $currentVendorState"
            )
          }
        }
        Unit
      }

      1 -> {
        val throwable = p0 as Throwable
        // Returns null if no (String?, Throwable) constructor exists or the constructor throws.
        runCatching {
          (__affectingManager as Constructor<*>).newInstance(throwable.message, throwable) as Throwable
        }.getOrNull()
      }

      else -> {
        val throwable = p0 as Throwable?
        val job = (__affectingManager as ScopeHolder).job as CompletableJob
        // A null throwable means normal completion; otherwise the job completes exceptionally with
        // it, and code waiting on the job sees that failure.
        if (throwable == null) {
          job.complete()
        } else {
          job.completeExceptionally(throwable)
        }
        Unit
      }
    }
  }
}
