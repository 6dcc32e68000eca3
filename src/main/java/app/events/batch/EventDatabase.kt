package app.events.batch

import androidx.room.Database
import androidx.room.RoomDatabase
import events.EventEntity

/**
 * The ETS events waiting to be sent (file easy_analytics_events.db).
 */
@Database(entities = [EventEntity::class], version = 1, exportSchema = false)
internal abstract class EventDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao
}
