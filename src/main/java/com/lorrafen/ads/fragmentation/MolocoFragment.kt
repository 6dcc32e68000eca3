/*
 * Connects the Moloco SDK to the base class: the testing flag toggles Moloco logging, and IAB
 * consent is turned into a privacy settings object.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.privacy.MolocoPrivacy

import consent.ConsentAds

@Keep
internal class MolocoFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.MOLOCO, context) {

    private object LogEnabledSetter : (Boolean) -> Unit {
        override fun invoke(isEnabled: Boolean) {
            MolocoLogger.setLogEnabled(isEnabled)
        }
    }

    override val enableTesting: (Boolean) -> Unit = LogEnabledSetter

    override val iabConsentConsumer: ((ConsentAds) -> Unit) = { ads ->
        val personalized = isPersonalized(ads)
        val settings = MolocoPrivacy.PrivacySettings(
            null,
            null,
            if (ads.ccpaApplies) (!personalized) else null
        )

        MolocoPrivacy.setPrivacy(settings)
    }
}
