/*
 * Checks the lanvitec cross-promo config. While the init config enables its safety block, the
 * session requests /api/v2/config and stores its body and ETag in CONFIG_SETTINGS. The
 * deserialized LanviTecConfig copes with bad values one field at a time. When a later init config
 * turns the safety block off, the stored cross-promo config is replaced by "{}" and is not
 * requested again.
 */
package com.lorrafen.config

import analytics.Analytics
import android.app.Activity
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.lanvitec.config.ConfigDeserializer
import config2.Config
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lanvitec.LanviTecConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sessions.SessionControllerImpl
import testing.AppStart
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class CrossPromoConfigTest {

    @Test
    fun followsTheConfigUnlessItsSafetyBlockIsOffAndABadValueReadsAsNull() {
        val server = StandIn.start()
        server.config.body = """{"lanvitec":{"safety_block":{"enabled":true}}}"""
        // user_cap is a string and impression_every_n a list, both where numbers belong, to test
        // how the deserializer reads bad values.
        server.crossPromo.body = """{"enabled":true,"min_session_count":3,"user_cap":"many","impression_every_n":[2,3]}"""
        val app = AppStart.providers()
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe { events += it }
        val settings = app.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", 0)

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // The stored config matching the server body exactly marks the fetch as done.
        AppStart.idleUntil { settings.getString("config_lanvitec", null) == server.crossPromo.body }

        assertEquals(server.crossPromo.eTag, settings.getString("lanvitec_config_etag", null))
        // Reads the stored config back through Config with the cross-promo deserializer, taking
        // the first value it emits.
        val crossPromo = runBlocking { Config.getInstance().loadConfig(ConfigDeserializer()).first() } as LanviTecConfig
        assertEquals(3, crossPromo.minSessionCount())
        // "many" is no number: read as none, so no cap.
        assertEquals(Int.MAX_VALUE, crossPromo.userCap())
        // A list where a number belongs is skipped whole, and only that value is lost.
        assertEquals(0, crossPromo.impressionEveryN())
        // The test also waits for an ad_config_failed analytics event before the next session.
        AppStart.idleUntil { events.any { it.name == "ad_config_failed" } }

        // The safety block off: the cross-promo config is cleared, not requested.
        server.config.body = """{"lanvitec":{"safety_block":{"enabled":false}}}"""
        activity.pause().stop()
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil { settings.getString("config_lanvitec", null) == "{}" }

        // Two sessions made two init requests, but only the first one asked for the cross-promo
        // config.
        assertEquals(2, server.requests("/api/v1/init").size)
        assertEquals(1, server.requests("/api/v2/config").size)
    }
}
