/*
 * Forwards IAB consent to PAGConfig as 1/0 integer flags, each sent only when its regulation
 * applies.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork

import consent.ConsentAds

@Keep
internal class TikTokFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.TIKTOK, context) {

    override val iabConsentConsumer: ((ConsentAds) -> Unit) = { ads ->
        if (ads.gdprApplies) {
            PAGConfig.setGDPRConsent(if (isPersonalized(ads)) 1 else 0)
        }

        if (ads.ccpaApplies) {
            // This is the inverse of the GDPR flag: personalized consent sends 0 here but 1 for
            // GDPR consent.
            PAGConfig.setDoNotSell(if (!isPersonalized(ads)) 1 else 0)
        }
    }
}
