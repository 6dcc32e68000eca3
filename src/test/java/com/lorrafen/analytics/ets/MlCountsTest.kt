/*
 * Reads the event-count database directly and checks that sending level_start, level_end and
 * level_start again leaves counts of 2 and 1.
 */
package com.lorrafen.analytics.ets

import android.database.sqlite.SQLiteDatabase
import com.lorrafen.analytics.event.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStart
import testing.Ets
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class MlCountsTest {

    /** The counts of the ML tracker now. */
    private fun counts(): Map<String, Int> {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("easy_analytics_events_count.db")
        // Before the first event the file may be absent, and opening it read-only would throw, so
        // the counts are empty.
        if (!file.exists()) return emptyMap()
        // use closes both the database and the cursor, even on the return from inside.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT name, event_count FROM events_count", null).use { cursor ->
                return buildMap { while (cursor.moveToNext()) put(cursor.getString(0), cursor.getInt(1)) }
            }
        }
    }

    @Test
    fun eachEventCountsOneMoreOfItsName() {
        Ets.start(StandIn.start(), """{"batch_threshold":1000}""")

        listOf("level_start", "level_end", "level_start").forEach { AnalyticsEvent.Builder(it).build().send() }
        AppStart.idleUntil { counts()["level_end"] == 1 && counts()["level_start"] == 2 }

        // Only level_ names are compared, so counts of other events sent at start do not matter.
        assertEquals(mapOf("level_start" to 2, "level_end" to 1), counts().filterKeys { it.startsWith("level_") })
    }
}
