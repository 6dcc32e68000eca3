/*
 * Checks RateDialogShow against a rate config from the server with first_impression 2,
 * impression_interval 2 and view_limit 2. Each allowed-or-not call raises rateCount. The dialog is
 * allowed on calls 2 and 4, and the second allowed call sets rate_is_disabled. When the config's
 * isEnabled is false, a call is refused without counting.
 */
package com.lorrafen.rate

import android.app.Activity
import app.rate.RateManager
import com.lorrafen.rate.unity.RateDialogPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class RateDialogRulesTest {

    @Test
    fun shownOnTheConfigsCallsUpToItsLimitAndNotWhenDisabled() {
        StandIn.start().config.body = """{"rate": {"enabled": true, "first_impression": 2, "impression_interval": 2, "view_limit": 2}}"""
        AppStart.providers()
        Robolectric.buildActivity(Activity::class.java).setup()
        val manager = RateManager.FACTORY.create()
        // The config is read from the server, so calls wait until the manager sees the feature
        // enabled.
        AppStart.idleUntil { manager.config.isEnabled }

        // The first on the second call, then every second call; the second shown reaches the limit.
        assertEquals(listOf(false, true, false, true), List(4) { RateDialogPlugin.RateDialogShow() })
        assertTrue(manager.prefs.preferences.getBoolean("rate_is_disabled", false))
        assertFalse(RateDialogPlugin.RateDialogShow())
        // The fifth call, refused after the limit, is not counted, so rateCount stays at 4.
        assertEquals(4, manager.prefs.rateCount)

        // Off in the config: refused before counting.
        manager.prefs.preferences.edit().putBoolean("rate_is_disabled", false).commit()
        manager.config = manager.config.copy(isEnabled = false)
        assertFalse(RateDialogPlugin.RateDialogShow())
        assertEquals(4, manager.prefs.rateCount)
    }
}
