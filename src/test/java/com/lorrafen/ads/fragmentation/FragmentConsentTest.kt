/*
 * Checks the consent handling of the per-network fragments. determineConsentPriority gives 1 to
 * the mediator whose own network the fragment serves and 128 to the others. The consent consumers
 * write their values into each SDK's static privacy settings. MiterixFragment holds IAB consent
 * until NetworksInitTracker marks MITERIX initialized, and only then applies it.
 */
package com.lorrafen.ads.fragmentation

import ads.core.NetworkSdk
import ads.network.init.NetworksInitTracker
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdNetwork
import com.ogury.sdk.Ogury
import consent.ConsentAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FragmentConsentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val max = NetworkSdk.ApplovinMaxSdk.instance
    private val levelPlay = NetworkSdk.LevelPlaySdk.instance

    /** CCPA applies; only IronSource may personalize. */
    private val consent = ConsentAds(false, true, "", "1YNN", true) { it == "ironsource" }

    @Test
    fun eachMediatorsOwnNetworkTakesConsentFirst() {
        // Results are listed for MAX, then LevelPlay; the AppLovin fragment ranks MAX first.
        assertEquals(listOf(1, 128), listOf(max, levelPlay).map { ApplovinFragment(context).determineConsentPriority(it) })
        assertEquals(listOf(128, 1), listOf(max, levelPlay).map { IronSourceFragment(context).determineConsentPriority(it) })
        assertEquals(listOf(128, 128), listOf(max, levelPlay).map { OguryFragment(context).determineConsentPriority(it) })
    }

    @Test
    fun consentGoesIntoEachSdkByNetwork() {
        IronSourceFragment(context).iabConsentConsumer(consent)
        OguryFragment(context).iabConsentConsumer(consent)
        // Passing false leaves AppLovin without user consent and turns do-not-sell on.
        ApplovinFragment(context).boolConsentConsumer(false)

        assertEquals(true, IronSource.consent)
        assertEquals("false", IronSource.metaData["do_not_sell"])
        assertEquals(true, Ogury.privacyData["us_optout"])
        assertEquals(false, AppLovinPrivacySettings.hasUserConsent)
        assertEquals(true, AppLovinPrivacySettings.doNotSell)
    }

    @Test
    fun miterixKeepsConsentUntilItsSdkHasStarted() {
        val miterix = MiterixFragment(context)
        miterix.iabConsentConsumer(consent)
        // The consent was consumed, but nothing reaches the Inneractive SDK before its start is
        // marked.
        assertNull(InneractiveAdManager.usPrivacyString)

        // Marking the network initialized applies the held consent without a second consumer call.
        NetworksInitTracker.markInitialized(AdNetwork.MITERIX, "test")
        assertEquals("1YNN", InneractiveAdManager.usPrivacyString)
        assertEquals(false, InneractiveAdManager.gdprConsent)
    }
}
