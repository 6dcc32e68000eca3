/*
 * Connects the Ogury SDK to the base class: the testing flag raises logging from ERROR to DEBUG,
 * and consent is forwarded only as a US opt-out flag.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury

import consent.ConsentAds

@Keep
internal class OguryFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.OGURY, context) {

    private object LogLevelSetter : (Boolean) -> Unit {
        override fun invoke(isEnabled: Boolean) {
            OguryLog.enable(if (isEnabled) OguryLog.Level.DEBUG else OguryLog.Level.ERROR)
        }
    }

    override val enableTesting: (Boolean) -> Unit = LogLevelSetter

    override val iabConsentConsumer: ((ConsentAds) -> Unit) = { ads ->
        if (ads.ccpaApplies) {
            // The opt-out value is the inverse of personalization, and nothing is sent when CCPA
            // does not apply.
            Ogury.setPrivacyData(context, "us_optout", !isPersonalized(ads))
        }
    }
}
