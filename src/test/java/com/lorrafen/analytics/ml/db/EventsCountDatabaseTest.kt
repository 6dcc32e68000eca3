/*
 * Checks the Room database that keeps a count per event name. Increments through its DAO return
 * the running count, and the counts are still there when a new builder opens the same file. A file
 * whose room_master_table holds a different identity hash makes the first query fail. Every DAO
 * call goes through offMain, which runs it on a one-thread executor and waits for it, so Room's
 * main-thread check passes and any exception arrives wrapped in ExecutionException.
 */
package com.lorrafen.analytics.ml.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomMasterTable
import app.events.db.EventCountDbo
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventsCountDatabaseTest {

    private val app = RuntimeEnvironment.getApplication()

    /** As AnalyticsTracker opens it. */
    private fun open() =
        Room.databaseBuilder(app, EventsCountDatabase::class.java, "easy_analytics_events_count.db").build().eventsCountDao()

    /** Room refuses the main thread. */
    private fun <T> offMain(block: () -> T): T {
        // Each call gets a new executor, shut down in finally, so no thread outlives the block
        // even when the block throws; get() blocks the test until the result is ready.
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(Callable(block)).get()
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun countsRisePerEventNameAndOutliveTheInstance() {
        val dao = open()
        val counts = offMain { listOf(dao.increment("level_start"), dao.increment("level_start"), dao.increment("level_end")) }

        // Each increment returns the count after it: level_start goes 1 then 2, while level_end
        // starts its own count at 1.
        assertEquals(listOf(1, 2, 1), counts)
        // A second database built on the same file name must see the stored rows; a name never
        // incremented reads as null.
        val reopened = open()
        assertEquals(EventCountDbo("level_start", 2), offMain { reopened.find("level_start") })
        assertNull(offMain { reopened.find("ad_shown") })
    }

    @Test
    fun aFileMadeForAnotherSchemaIsRefused() {
        // The file is created before Room opens it, at the same path, so its directories must
        // exist for SQLite to open it.
        val file = app.getDatabasePath("easy_analytics_events_count.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.version = 1
            it.execSQL(RoomMasterTable.CREATE_QUERY)
            // Room checks this identity hash against its schema when it opens the file, and this
            // one does not match.
            it.execSQL("INSERT INTO room_master_table (id, identity_hash) VALUES (42, ?)", arrayOf("other"))
        }

        // The failure shows on the first query, inside the executor, so the Room error is the
        // ExecutionException's cause.
        val error = assertThrows(ExecutionException::class.java) { offMain { open().find("level_start") } }
        assertTrue(error.cause!!.message!!.startsWith("Room cannot verify the data integrity"))
    }
}
