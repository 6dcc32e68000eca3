package events

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An ETS event as stored: its params as Bundle JSON; [id] 0 until the row is inserted.
 */
@Entity(tableName = "events")
data class EventEntity(
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "params")
    val params: String,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    @ColumnInfo(name = "immediate_event")
    val immediate: Boolean,
    @ColumnInfo(name = "time")
    val time: Long,
) {
    val isImmediate: Boolean get() = immediate

    companion object {
        fun copyOf(event: EventEntity): EventEntity = event.copy()

        /** The same row, to go in a batch. */
        fun toBatched(event: EventEntity): EventEntity = event.copy(immediate = false)
    }
}
