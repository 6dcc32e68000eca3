/*
 * When invoked, sends one consent decision to the Mintegral SDK: the consent switch follows the
 * fragment's personalization verdict, and where CCPA applies, do-not-track is set to its opposite.
 */
package com.lorrafen.ads.fragmentation

import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import consent.ConsentAds

/** Mintegral's consent: personalized or not, and do-not-track where CCPA applies. */
internal class MintegralConsentTask(
    private val consent: ConsentAds,
    private val fragment: MintegralFragment
) : () -> Unit {
    override fun invoke() {
        val personalized = fragment.isPersonalized(consent)
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.setConsentStatus(fragment.context, if (personalized) MBridgeConstans.IS_SWITCH_ON else MBridgeConstans.IS_SWITCH_OFF)
        // Outside CCPA the do-not-track status is left as it was.
        if (consent.ccpaApplies) {
            sdk.setDoNotTrackStatus(!personalized)
        }
    }
}
