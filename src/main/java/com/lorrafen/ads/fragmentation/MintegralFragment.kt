/*
 * Connects the Mintegral SDK to the base class. Test mode is switched on the UI thread, and IAB
 * consent is pushed in two ordered steps, each retried on the UI thread if it throws: first the
 * SDK's consent status is set from the context, then a consent task built from the consent data
 * and this fragment runs.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context

import androidx.annotation.Keep

import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdNetwork
import com.mbridge.msdk.out.MBridgeSDKFactory

import consent.ConsentAds

import testing.TestModeRunnable

@Keep
internal class MintegralFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.MINTEGRAL, context) {

    private object TestModeSetter : ((Boolean) -> Unit) {
        override fun invoke(isEnabled: Boolean) {
            AppLovinSdkUtils.runOnUiThread(TestModeRunnable(isEnabled))
        }
    }

    override val enableTesting: (Boolean) -> Unit = TestModeSetter

    override val iabConsentConsumer: ((ConsentAds) -> Unit) = { ads ->
        safeCallOnBackgroundThread {
            MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
        }

        safeCallOnBackgroundThread(MintegralConsentTask(ads, this))
    }

    /**
     * Runs the block on the calling thread; if it throws an Exception, the same block is posted
     * once to the UI thread, and a second failure there is not caught by this method.
     */
    private fun safeCallOnBackgroundThread(block: (() -> Unit)) {
        try {
            block()
        } catch (exception: Exception) {
            // Retry on the UI thread if the call fails on the current one
            AppLovinSdkUtils.runOnUiThread { block() }
        }
    }
}
