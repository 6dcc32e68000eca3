/*
 * Connects the Inneractive SDK to the base class. The testing flag switches between verbose and
 * error-only logging. IAB consent is applied immediately once the SDK is initialized; before that
 * it is held and replayed when the init completable fires.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import android.util.Log

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager

import consent.ConsentAds

@Keep
internal class MiterixFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.MITERIX, context) {

    private object LogLevelSetter : ((Boolean) -> Unit) {
        override fun invoke(isEnabled: Boolean) {
            InneractiveAdManager.setLogLevel(if (isEnabled) Log.VERBOSE else Log.ERROR)
        }
    }

    override val enableTesting: ((Boolean) -> Unit) = LogLevelSetter

    override val iabConsentConsumer: ((ConsentAds) -> Unit) = { consent ->

        if (isInitialized) {
            InneractiveAdManager.setGdprConsent(isPersonalized(consent))
            InneractiveAdManager.setGdprConsentString(consent.tcfString)
            InneractiveAdManager.setUSPrivacyString(consent.usPrivacyString)
        } else {
            // Before init only the most recent consent is kept, because each call overwrites the
            // previous value.
            consentAds = consent
        }
    }

    // Consent received before initialization; applied once init completes.
    private var consentAds: ConsentAds? = null

    init {
        initCompletable.subscribe { onInitCompleted() }
    }

    /**
     * Sends any held consent back through iabConsentConsumer and then clears it, so a held value
     * is handed over at most once from here.
     */
    private fun onInitCompleted() {
        consentAds?.let(iabConsentConsumer)
        consentAds = null
    }
}
