package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.events.db.EventCountDbo

/**
 * Data access object for [EventCountDbo].
 */
@Dao
interface EventsCountDao {

    /**
     * Counter of the named event, null before its first.
     */
    @Query("SELECT * FROM events_count WHERE name = :name")
    fun find(name: String): EventCountDbo?

    /**
     * Store the counter, replacing the one of the same name.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(count: EventCountDbo)

    /**
     * Count one more of the named event.
     *
     * @return the new count.
     */
    @Transaction
    fun increment(name: String): Int {
        val count = (find(name)?.eventCount ?: 0) + 1
        save(EventCountDbo(name, count))
        return count
    }
}
