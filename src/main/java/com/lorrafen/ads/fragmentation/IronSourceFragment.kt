/*
 * Connects the IronSource SDK to the shared ad-network base class. The testing flag turns adapter
 * debug output on or off, a fixed consent priority is picked for each mediator, and IAB consent is
 * passed to IronSource as a consent value plus a CCPA do-not-sell flag.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork
import com.ironsource.mediationsdk.IronSource

import consent.ConsentAds

import ads.core.NetworkSdk

@Keep
internal class IronSourceFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.IRONSOURCE, context) {

    private object AdaptersDebugSetter : ((Boolean) -> Unit) {
        override fun invoke(isEnabled: Boolean) {
            IronSource.setAdaptersDebug(isEnabled)
        }
    }

    override val enableTesting: (Boolean) -> Unit = AdaptersDebugSetter

    /**
     * The priority depends only on the mediator subtype: an AppLovin MAX mediator gets 128 and
     * LevelPlay gets 1.
     */
    @Suppress("MagicNumber")
    override fun determineConsentPriority(mediator: NetworkSdk): Int = when (mediator) {
        is NetworkSdk.ApplovinMaxSdk -> 128
        is NetworkSdk.LevelPlaySdk -> 1
    }

    override val iabConsentConsumer: ((ConsentAds) -> Unit) = { ads ->
        val personalized = isPersonalized(ads)

        IronSource.setConsent(personalized)
        if (ads.ccpaApplies) {
            // This flag is only set when CCPA applies, and it is the inverse of personalization,
            // so personalized consent sends "false".
            IronSource.setMetaData("do_not_sell", if (personalized) "false" else "true")
        }
    }
}
