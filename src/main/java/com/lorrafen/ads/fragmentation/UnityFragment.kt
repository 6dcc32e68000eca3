/*
 * Connects Unity Ads to the base class: the testing flag toggles debug mode, and a plain boolean
 * consent is written into Unity metadata.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData

@Keep
internal class UnityFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.UNITY, context) {

    private object DebugModeSetter : ((Boolean) -> Unit) {
        override fun invoke(isEnabled: Boolean) {
            UnityAds.setDebugMode(isEnabled)
        }
    }

    override val boolConsentConsumer: ((Boolean) -> Unit) = { consentStatus ->
        val metaData = MetaData(context).apply {
            set("gdpr.consent", consentStatus)
            set("privacy.consent", consentStatus)
            // Both keys hold the same boolean, and commit() writes them only after both have been
            // set.
            commit()
        }
    }

    override val enableTesting: (Boolean) -> Unit = DebugModeSetter
}
