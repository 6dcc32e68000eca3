/*
 * Checks how UnityPlugin sets up the message path to Unity. UnityMessenger drops what is sent
 * before UnityInit and delivers posted messages to the given handler afterwards. When UnityInit
 * throws on bad params, it keeps its earlier handler. The params' logs flag sets the level of the
 * shared logger.
 */
package com.lorrafen.modules.unity

import android.media.AudioManager
import bridge.UnityMessage
import bridge.UnityMessenger
import java.util.logging.Level
import logging.LogSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Messages

@RunWith(RobolectricTestRunner::class)
class UnityPluginTest {

    @Test
    fun messagesReachTheHandlerOnlyAfterUnityInit() {
        AppStart.providers()
        // No handler yet: the message is dropped, nothing fails.
        UnityMessenger.sendToUnity("Early", "{}")

        val messages = Messages()
        UnityPlugin.UnityInit("{\"logs\":false}", messages)
        assertEquals(Level.OFF, LogSettings.logger.level)
        UnityMessenger.handler!!.post(UnityMessage("ETest", "{\"a\":1}"))
        // Posted messages are delivered on the main looper, so the test idles before reading what
        // arrived.
        AppStart.idle()

        assertEquals(listOf("ETest" to "{\"a\":1}"), messages.received)
        assertEquals("5.0.4", UnityPlugin.GetModuleVersion())
    }

    @Test
    fun badParamsThrowAndKeepTheHandler() {
        val first = Messages()
        UnityPlugin.UnityInit("", first)
        val handler = UnityMessenger.handler

        val error = runCatching { UnityPlugin.UnityInit("not json", Messages()) }.exceptionOrNull()

        assertTrue(error is IllegalArgumentException)
        // A failed UnityInit leaves both the message handler and the Android Handler exactly as
        // the first call set them.
        assertSame(first, UnityMessenger.messageHandler)
        assertSame(handler, UnityMessenger.handler)
    }

    @Test
    fun streamQueriesNeedAnActivity() {
        AppStart.providers()
        // With no Activity available, the volume query gives -1 and the mute query gives false.
        assertEquals(-1, UnityPlugin.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertFalse(UnityPlugin.isStreamMute(AudioManager.STREAM_MUSIC))
    }
}
