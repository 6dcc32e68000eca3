/*
 * Forwards a plain boolean consent to Vungle's privacy settings and overrides no testing switch.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork
import com.vungle.ads.VunglePrivacySettings

@Keep
internal class VungleFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.VUNGLE, context) {

    private object ConsentStatusSetter : ((Boolean) -> Unit) {
        override fun invoke(isConsentGiven: Boolean) {
            // The same boolean is sent as both the GDPR status and the CCPA status.
            VunglePrivacySettings.setGDPRStatus(isConsentGiven, "")
            VunglePrivacySettings.setCCPAStatus(isConsentGiven)
        }
    }

    override val boolConsentConsumer: (Boolean) -> Unit = ConsentStatusSetter
}
