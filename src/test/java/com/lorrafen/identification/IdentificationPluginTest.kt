/*
 * Checks the identification plugin's static calls within one app. The EUID reads empty before
 * SetEuid is called, and afterwards it reads back both through the plugin and through a fresh
 * EuidHolder built on the same app. The installation id, the app id and the advertising id must
 * each read the same on repeated calls.
 */
package com.lorrafen.identification

import com.lorrafen.identification.unity.IdentificationPlugin
import identification.EuidHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class IdentificationPluginTest {

    @Test
    fun idsAreKeptAcrossCallsAndTheEuidAcrossARestart() {
        val app = AppStart.providers()
        assertEquals("", IdentificationPlugin.GetEuid())

        IdentificationPlugin.SetEuid("euid-1")

        assertEquals("euid-1", IdentificationPlugin.GetEuid())
        // What a restarted module reads from its stored settings.
        assertEquals("euid-1", EuidHolder(app).getEuid())
        val installationId = IdentificationPlugin.GetInstallationId()
        assertTrue(installationId.isNotEmpty())
        assertEquals(installationId, IdentificationPlugin.GetInstallationId())
        // The installation id and the app id must differ, so one of them can't be handed back in
        // place of the other.
        assertNotEquals(installationId, IdentificationPlugin.GetEasyAppId())
        assertEquals(IdentificationPlugin.GetEasyAppId(), IdentificationPlugin.GetEasyAppId())
        assertEquals(IdentificationPlugin.GetAdvertisingId(), IdentificationPlugin.GetAdvertisingId())
    }
}
