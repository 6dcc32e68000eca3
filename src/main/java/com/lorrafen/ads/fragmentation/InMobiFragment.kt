/*
 * InMobi's fragment maps the test flag onto the SDK log level and IAB consent onto InMobi's
 * do-not-sell setting.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import consent.ConsentAds

/**
 * [AdNetworkFragment] for [AdNetwork.INMOBI]
 */
@Keep
internal class InMobiFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.INMOBI, context) {

    override val enableTesting: (testMode: Boolean) -> Unit = {
        InMobiSdk.setLogLevel(
            if (it) {
                InMobiSdk.LogLevel.DEBUG
            } else {
                InMobiSdk.LogLevel.ERROR
            }
        )
    }

    override val iabConsentConsumer: (consent: ConsentAds) -> Unit = {
        if (it.hasConsent()) {
            InMobiPrivacyCompliance.setDoNotSell(!it.isPersonalized())
        }
    }
}
