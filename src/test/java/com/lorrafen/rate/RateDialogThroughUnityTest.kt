/*
 * Runs the rate dialog as Unity would. UnityInit installs a Messages handler, a plain Activity is
 * set as UnityPlayer.currentActivity, and the config gives the dialog its title. RateDialogShow
 * starts RateActivity from that Activity, and the dialog there carries the title. A positive tap
 * sends shown, rated and closed through ERDialogStateChanged and opens the store's details page
 * for the game's package.
 */
package com.lorrafen.rate

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import app.rate.RateManager
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.rate.unity.RateDialogPlugin
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppStart
import testing.Messages
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class RateDialogThroughUnityTest {

    @Test
    fun theDialogOpensWithItsStatesToUnityAndARatingOpensTheStore() {
        StandIn.start().config.body = """{"rate": {"enabled": true, "title": "Like it?"}}"""
        AppStart.providers()
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        // RateDialogShow starts its screen from this Activity, as the nextStartedActivity check on
        // the game shows, so it has to be set before the show.
        UnityPlayer.currentActivity = game
        AppStart.idleUntil { RateManager.FACTORY.create().config.isEnabled }

        RateDialogPlugin.RateInit()
        assertTrue(RateDialogPlugin.RateDialogShow())
        val started = shadowOf(game).nextStartedActivity
        assertEquals(RateActivity::class.java.name, started.component!!.className)
        Robolectric.buildActivity(RateActivity::class.java, started).setup()
        // Robolectric keeps the latest dialog shown, which here is RateActivity's.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Like it?", shadowOf(dialog).title.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Parses each message's JSON and keeps only its "state" field, in the order the messages
        // arrived.
        fun states() = messages.named("ERDialogStateChanged").map { JSONObject(it).getString("state") }
        AppStart.idleUntil { "closed" in states() }
        assertEquals(listOf("shown", "rated", "closed"), states())
        // The store's page of the app.
        assertEquals("market://details?id=${game.packageName}", shadowOf(game).nextStartedActivity.dataString)
    }
}
