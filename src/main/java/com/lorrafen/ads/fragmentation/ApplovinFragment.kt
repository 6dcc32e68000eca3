/*
 * AppLovin's fragment maps yes/no consent onto AppLovin privacy settings and the test flag onto
 * verbose logging, and gives each mediator its own consent priority.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import ads.core.NetworkSdk

/**
 * [AdNetworkFragment] for [AdNetwork.APPLOVIN]
 *
 * Applovin priorities:
 * ApplovinMax - 1
 * LevelPlay - 128
 */
@Keep
internal class ApplovinFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.APPLOVIN, context) {

    override val boolConsentConsumer: (consent: Boolean) -> Unit = {
        AppLovinPrivacySettings.setHasUserConsent(it, context)
        AppLovinPrivacySettings.setDoNotSell(!it, context)
    }

    override val enableTesting: (testMode: Boolean) -> Unit = {
        AppLovinSdk.getInstance(context).settings.setVerboseLogging(it)
    }

    /**
     * The when has no else branch, so it compiles only while these two subtypes cover NetworkSdk;
     * LevelPlay gets the same 128 as the base default.
     */
    override fun determineConsentPriority(mediator: NetworkSdk): Int = when (mediator) {
        is NetworkSdk.ApplovinMaxSdk -> 1
        is NetworkSdk.LevelPlaySdk -> 128
    }
}
