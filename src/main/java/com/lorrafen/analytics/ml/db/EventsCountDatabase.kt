package com.lorrafen.analytics.ml.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.events.db.EventCountDbo
import dao.EventsCountDao

/**
 * Per-name event counters of the ML tracker (file easy_analytics_events_count.db).
 */
@Database(entities = [EventCountDbo::class], version = 1, exportSchema = false)
abstract class EventsCountDatabase : RoomDatabase() {

    abstract fun eventsCountDao(): EventsCountDao
}
