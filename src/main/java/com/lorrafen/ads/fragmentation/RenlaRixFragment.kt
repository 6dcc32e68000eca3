/*
 * Connects the RenlaRix SDK to the base class. The testing flag toggles its test mode, IAB consent
 * becomes privacy preferences, and creating the fragment sets video clickthrough to CTA only.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import com.renlarix.sdk.video.ClickthroughBehaviour

import consent.ConsentAds

@Keep
internal class RenlaRixFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.RENLARIX, context) {

    private object TestModeSetter : ((Boolean) -> Unit) {
        override fun invoke(isEnabled: Boolean) {
            RenlaRixSettings.setTestMode(isEnabled)
        }
    }

    override val enableTesting: (Boolean) -> Unit = TestModeSetter

    @Suppress("UnusedPrivateMember")
    override val iabConsentConsumer: ((ConsentAds) -> Unit) = { ads ->
        val privacy = RenlaRixPrivacyPreferences.Builder()

        if (ads.ccpaApplies) {
            val personalized = isPersonalized(ads)
            privacy.setDoNotTrack(!personalized)
        }

        RenlaRix.setPrivacyPreferences(privacy.build())
    }

    init {
        RenlaRixSettings.setVideoClickthroughBehaviour(ClickthroughBehaviour.CTA_ONLY)
    }
}
