/*
 * With the server stopped before the app starts, checks that the sw600dp qualifier picks the
 * tablet default config, sent to Unity once. Analytics must report one failed load and one loaded
 * event, but no change.
 */
package com.lorrafen.config

import analytics.Analytics
import android.app.Activity
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.config.unity.ConfigPlugin
import com.lorrafen.modules.unity.UnityPlugin
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppStart
import testing.Messages
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class ConfigServerDownTest {

    @Test
    @Config(qualifiers = "sw600dp")
    fun theDefaultConfigOfTheDeviceTypeIsUsedAndTheFailedLoadReported() {
        // Stopping the server at once makes the config requests fail.
        StandIn.start().stop()
        AppStart.providers()
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe { events += it }
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)
        ConfigPlugin.ConfigInit()
        AppStart.idleUntil { messages.named("EConfigReceived").isNotEmpty() }

        Robolectric.buildActivity(Activity::class.java).setup()
        // ad_config_loaded is still sent after the failure, so waiting for it together with
        // EConfigUpdated means the session's load has finished.
        AppStart.idleUntil { messages.named("EConfigUpdated").isNotEmpty() && events.any { it.name == "ad_config_loaded" } }

        assertEquals(listOf("""{"config":"{\"layout\":\"tablet\"}"}"""), messages.named("EConfigReceived"))
        assertEquals(1, events.count { it.name == "ad_config_load_failed" })
        assertEquals(1, events.count { it.name == "ad_config_loaded" })
        // The default stays in use, so there is no ad_config_changed and no second
        // EConfigReceived.
        assertEquals(0, events.count { it.name == "ad_config_changed" })
    }
}
