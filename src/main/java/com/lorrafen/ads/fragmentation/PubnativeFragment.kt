/*
 * Maps the base class's testing switch onto HyBid test mode and overrides no consent consumer.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.lorrafen.ads.AdNetwork

import net.pubnative.lite.sdk.HyBid

@Keep
internal class PubnativeFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.PUBNATIVE, context) {

    private object PubnativeTestModeSetter : ((Boolean) -> Unit) {
        override fun invoke(isEnabled: Boolean) {
            HyBid.setTestMode(isEnabled)
        }
    }

    override val enableTesting: (Boolean) -> Unit = PubnativeTestModeSetter
}
