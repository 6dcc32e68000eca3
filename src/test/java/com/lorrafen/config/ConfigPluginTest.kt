/*
 * Follows the config from the server to Unity. After UnityInit and ConfigInit the plugin posts the
 * default config as EConfigReceived, and an activity that starts a session fetches the server's
 * config and posts it. The stored copy must not show its contents, yet ConfigSettings reads it
 * back. A second session sends the stored ETag, and its answer yields EConfigUpdated without a new
 * EConfigReceived. The first init body is also checked for the app version fields and the
 * advertising id.
 */
package com.lorrafen.config

import android.app.Activity
import com.google.gson.JsonParser
import com.lorrafen.config.unity.ConfigPlugin
import com.lorrafen.modules.unity.UnityPlugin
import config.settings.ConfigSettings
import identification.Identification
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sessions.SessionControllerImpl
import testing.AppStart
import testing.Messages
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class ConfigPluginTest {

    @Test
    fun sessionStartBringsTheServersConfigToUnityAndTheSameETagChangesNothing() {
        val server = StandIn.start()
        server.config.body = """{"extended_params":{"level":"7"}}"""
        val app = AppStart.providers()
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)
        ConfigPlugin.ConfigInit()
        // The first EConfigReceived holds the default config, sent before any session exists.
        AppStart.idleUntil { messages.named("EConfigReceived").size == 1 }

        // Starting an activity begins the session that requests /api/v1/init.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil { messages.named("EConfigReceived").size == 2 }

        // The default config first, then the server's.
        assertEquals(
            listOf("""{"config":"{\"layout\":\"phone\"}"}""", """{"config":"{\"level\":\"7\"}"}"""),
            messages.named("EConfigReceived")
        )
        // Stored encrypted, and read back as a restarted app reads it.
        val stored = app.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", 0).getString("config", "")!!
        // The plain key "level" must not appear in the stored string; only
        // ConfigSettings.getConfig turns it back into JSON.
        assertFalse(stored.contains("level"))
        assertEquals("""{"level":"7"}""", runBlocking { ConfigSettings(app).getConfig() }!!.extendedParams.toString())

        // The next session sends the ETag back and gets 304.
        activity.pause().stop()
        // Idling for STOP_DELAY_MS after stop lets the session end, so the next activity starts a
        // new session.
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Robolectric.buildActivity(Activity::class.java).setup()
        // Two EConfigUpdated messages, one per session, mark the second fetch as done; the extra
        // second of idling gives a late EConfigReceived time to show.
        AppStart.idleUntil { messages.named("EConfigUpdated").size == 2 }
        AppStart.idle(1000)

        val requests = server.requests("/api/v1/init")
        // The first request has no ETag header, and the second sends back the server's ETag.
        assertEquals(listOf(null, server.config.eTag), requests.map { it.header("x-easy-etag") })
        assertEquals(2, messages.named("EConfigReceived").size)
        // The app part carries the manifest's version name and code, and each id its own key.
        val sent = JsonParser.parseString(requests[0].body).asJsonObject
        assertEquals("5.0.4", sent.getAsJsonObject("app")["app_version"].asString)
        assertEquals(1, sent.getAsJsonObject("app")["app_version_code"].asInt)
        assertEquals(
            Identification.getInstance(app).googleAdId.blockingGet(),
            sent.getAsJsonObject("external_ids")["advertising_id"].asString
        )
    }
}
