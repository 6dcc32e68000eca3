/*
 * Room database over one table, events_count, keyed by a text name with a non-null integer count.
 * eventsCountDao hands out a single lazily built DAO bound to this database. createOpenHelper
 * wires a RoomOpenHelper delegate that creates the schema at version 1, checks an existing table
 * against the expected columns, and relays create, open and destructive-migration events to
 * registered callbacks. clearAllTables empties the table in a transaction, then checkpoints the
 * write-ahead log and vacuums.
 */
package com.lorrafen.analytics.ml.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.EventsCountDao;
import dao.EventsCountDao_Impl;

public final class EventsCountDatabase_Impl extends EventsCountDatabase {
    /**
     * Volatile so that the unlocked read in eventsCountDao sees a fully built instance published
     * by another thread.
     */
    public volatile EventsCountDao_Impl daoImpl;

    @Override
    public final EventsCountDao eventsCountDao() {
        EventsCountDao_Impl result;
        // Fast path with no locking once the DAO exists; the second null check inside the lock
        // stops two racing threads from each building one.
        if (this.daoImpl != null) {
            return this.daoImpl;
        }
        synchronized (this) {
            if (this.daoImpl == null) {
                this.daoImpl = new EventsCountDao_Impl(this);
            }
            result = this.daoImpl;
        }
        return result;
    }

    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events_count`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws, so a failed delete is rolled back rather than left
            // open.
            super.endTransaction();
            // A full checkpoint copies logged pages into the main file, so the VACUUM below can
            // reclaim the space freed by the delete.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views, so events_count is the only table the tracker
        // watches.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "events_count");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version; the first string passed after the delegate is the same
        // identity hash that createAllTables writes to room_master_table, which later opens
        // compare against.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events_count` (`name` TEXT NOT NULL, `event_count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps room_master_table at one row even if this
                // runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3df645a35b99d9c1283210566c98facb')");
            }

            // Used on destructive migration: drops the table, then calls onDestructiveMigration on
            // each registered callback.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `events_count`");
                if (EventsCountDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EventsCountDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) EventsCountDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (EventsCountDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EventsCountDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) EventsCountDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Stored first so that the invalidation tracker and the callbacks below reach the
                // open database through this instance.
                EventsCountDatabase_Impl.this.mDatabase = _db;
                EventsCountDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (EventsCountDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EventsCountDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) EventsCountDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the expected table with what TableInfo.read finds. name is NOT NULL TEXT at
            // primary-key position 1; event_count is NOT NULL INTEGER at position 0, meaning
            // outside the key. For example, an existing table whose event_count allowed NULL would
            // not compare equal, and the failed result carries both descriptions so the mismatch
            // is readable.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsEvents_count = new HashMap<>(2);
                _columnsEvents_count.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsEvents_count.put("event_count", new TableInfo.Column("event_count", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEvents_count = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEvents_count = new HashSet<>(0);
                TableInfo _infoEvents_count = new TableInfo("events_count", _columnsEvents_count, _foreignKeysEvents_count, _indicesEvents_count);
                TableInfo _existingEvents_count = TableInfo.read(_db, "events_count");
                if (!_infoEvents_count.equals(_existingEvents_count)) {
                    return new RoomOpenHelper.ValidationResult(false, "events_count(com.lorrafen.analytics.ml.db.entity.EventCountDbo).\n Expected:\n" + _infoEvents_count + "\n Found:\n" + _existingEvents_count);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3df645a35b99d9c1283210566c98facb", "f0e60e2bc220751776f7920d25132dfe");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * There are no auto-migrations, so the spec map is ignored and an empty list is returned.
     */
    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Declares that the DAO needs no type converters.
        _typeConvertersMap.put(EventsCountDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
