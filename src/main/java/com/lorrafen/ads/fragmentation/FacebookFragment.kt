/*
 * Facebook's fragment turns IAB consent into Audience Network data processing options, and the
 * test flag switches debug build and test mode on or off together.
 */
package com.lorrafen.ads.fragmentation

import adslog.AdsLog
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.facebook.ads.AdSettings
import consent.ConsentAds
import java.util.logging.Level

/**
 * [AdNetworkFragment] for [AdNetwork.FACEBOOK]
 */
@Keep
internal class FacebookFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.FACEBOOK, context) {

    override val iabConsentConsumer: (consent: ConsentAds) -> Unit = {
        if (it.hasConsent() && !it.isPersonalized()) {
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
            val log = AdsLog.instance
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "FacebookFragment: setDataProcessingOptions: 'LDU', 0, 0")
            }
        } else {
            AdSettings.setDataProcessingOptions(emptyArray())
            val log = AdsLog.instance
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "FacebookFragment: setDataProcessingOptions: empty array")
            }
        }
    }

    override val enableTesting: (testMode: Boolean) -> Unit = {
        AdSettings.setDebugBuild(it)
        AdSettings.setTestMode(it)
    }
}
