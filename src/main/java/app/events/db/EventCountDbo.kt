/*
 * Room entity for table events_count, one row per name with a stored count; the name is supplied
 * by the caller and never generated.
 */
package app.events.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events_count")
data class EventCountDbo(
        @ColumnInfo(name = "name")
        @PrimaryKey(autoGenerate = false)
        val name: String,
        @ColumnInfo(name = "event_count")
        val eventCount: Int
)
