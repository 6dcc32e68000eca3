package app.events.batch

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import events.EventEntity

/**
 * Data access object for [EventEntity].
 */
@Dao
internal interface EventDao {

    /**
     * Update event
     */
    @Update
    fun updateEvent(event: EventEntity)

    /**
     * Find event by id
     */
    @Query("SELECT * FROM events WHERE id = :eventId")
    fun findEventById(eventId: Long): EventEntity

    /**
     * Add event to database.
     */
    @Insert
    fun insertEvent(event: EventEntity): Long

    /**
     * Reset `immediate_event` flag of all events in database.
     */
    @Query("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    fun clearImmediateFlags()

    /**
     * Delete event from database
     */
    @Delete
    fun deleteEvent(event: EventEntity)

    /**
     * Get event Batch.
     */
    @Query("SELECT * FROM events WHERE immediate_event = 0 LIMIT :batchSize")
    fun getBatch(batchSize: Int): List<EventEntity>

    /**
     * Delete events from database
     */
    @Delete
    fun deleteEvents(events: List<EventEntity>)

    /**
     * Delete all data from database
     */
    @Query("DELETE FROM events")
    fun deleteAll()

    /**
     * Get event count.
     */
    @Query("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
    fun countNonImmediate(): Long

    /**
     * Delete old events in database.
     *
     * @param timestamp to delete events with `time` less than.
     * @return number of deleted entries.
     */
    @Query("DELETE FROM events WHERE time < :timestamp")
    fun deleteOlderThan(timestamp: Long): Int
}
