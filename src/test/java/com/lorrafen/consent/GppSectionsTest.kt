/*
 * Checks parseVendorMap, which pairs the "~"-separated sections of a GPP string with the
 * "_"-separated ids and throws a coded error on a mismatch or on empty input.
 */
package com.lorrafen.consent

import app.consent.GdprConsentManager
import org.junit.Assert.assertEquals
import org.junit.Test

class GppSectionsTest {

    private fun error(gpp: String, sid: String): String? =
        runCatching { GdprConsentManager.parseVendorMap(gpp, sid) }.exceptionOrNull()?.message

    @Test
    fun sectionsMapInOrderWithSection3LastAndEachMismatchHasItsCode() {
        // With ids 2_3_6 and three sections, the first two sections go to 2 and 6 and the last one
        // to 3.
        assertEquals(mapOf("2" to "CPtcf", "6" to "1YNN", "3" to "DBABMA"), GdprConsentManager.parseVendorMap("CPtcf~1YNN~DBABMA", "2_3_6"))
        // Each bad case fails with its own message code; error returns that message, or null when
        // nothing is thrown.
        assertEquals("2000", error("", ""))
        assertEquals("2001", error("", "2"))
        assertEquals("2002", error("CPtcf", ""))
        assertEquals("1001", error("CPtcf~1YNN~DBABMA", "2"))
        assertEquals("1002", error("CPtcf", "2_6"))
    }
}
