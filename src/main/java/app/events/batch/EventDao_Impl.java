/*
 * Stores analytics events in the SQLite `events` table through Room. Each write method runs its
 * work in a transaction on the shared RoomDatabase, so a failure rolls the work back. Three
 * adapters insert, update and delete whole entities and share their column binding in bindEntity.
 * Three shared statements run through executeUpdateDelete. Read methods bind a pooled
 * RoomSQLiteQuery and turn rows into EventEntity objects in readEvents, which closes the cursor
 * and hands the query back.
 */
package app.events.batch;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import events.EventEntity;
import java.util.ArrayList;
import java.util.List;

public final class EventDao_Impl implements EventDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

    private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

    private final EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;

    private final SharedSQLiteStatement __preparedStmtOfClearImmediateFlags;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    public EventDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif binds an id of 0 as NULL, so AUTOINCREMENT picks a new id. For example,
                // an entity with id 0 inserted into a table whose largest id was 7 is stored as 8.
                // OR ABORT makes a constraint failure throw.
                return "INSERT OR ABORT INTO `events` (`name`,`params`,`id`,`immediate_event`,`time`) VALUES (?,?,nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final EventEntity entity) {
                bindEntity(statement, entity);
            }
        };
        this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Rows are matched on id alone; the entity's other fields play no part in the
                // delete.
                return "DELETE FROM `events` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final EventEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // bindEntity writes the id back to itself at index 3, and the WHERE clause matches
                // it again at index 6, so an update never moves a row to another id.
                return "UPDATE OR ABORT `events` SET `name` = ?,`params` = ?,`id` = ?,`immediate_event` = ?,`time` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final EventEntity entity) {
                bindEntity(statement, entity);
                statement.bindLong(6, entity.getId());
            }
        };
        this.__preparedStmtOfClearImmediateFlags = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Only the flag changes. The rows stay and can then be picked up by getBatch,
                // which reads rows with immediate_event = 0.
                return "UPDATE events SET immediate_event = 0 WHERE immediate_event = 1";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM events";
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The comparison is strict: for timestamp 1000, a row with time 999 is deleted and
                // a row with time 1000 stays.
                return "DELETE FROM events WHERE time < ?";
            }
        };
    }

    /**
     * Indexes 1 to 5 follow the column order of both the insert and the update statements. The
     * boolean is stored as 1 or 0, and readEvents turns it back with != 0.
     */
    private static void bindEntity(final SupportSQLiteStatement statement, final EventEntity entity) {
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getParams());
        statement.bindLong(3, entity.getId());
        statement.bindLong(4, entity.getImmediate() ? 1 : 0);
        statement.bindLong(5, entity.getTime());
    }

    @Override
    public void updateEvent(final EventEntity event) {
        __db.beginTransaction();
        try {
            __updateAdapterOfEventEntity.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertEvent(final EventEntity event) {
        __db.beginTransaction();
        try {
            // This is the id of the new row; when the entity's id was 0, it is the id SQLite
            // chose.
            final long _result = __insertionAdapterOfEventEntity.insertAndReturnId(event);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEvent(final EventEntity event) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfEventEntity.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEvents(final List<EventEntity> events) {
        __db.beginTransaction();
        try {
            // All rows are deleted in one transaction, so one failing delete undoes the others.
            __deletionAdapterOfEventEntity.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearImmediateFlags() {
        // The query has no placeholder, so no argument is bound.
        executeUpdateDelete(__preparedStmtOfClearImmediateFlags, null);
    }

    @Override
    public void deleteAll() {
        executeUpdateDelete(__preparedStmtOfDeleteAll, null);
    }

    @Override
    public int deleteOlderThan(final long timestamp) {
        // The result is the number of rows deleted.
        return executeUpdateDelete(__preparedStmtOfDeleteOlderThan, timestamp);
    }

    /** Runs [statement] in a transaction, with [arg] bound first when given. */
    private int executeUpdateDelete(final SharedSQLiteStatement statement, final Long arg) {
        // The acquired statement goes back through release in the outer finally, even when the
        // update throws. An arg of null leaves the statement unbound, which suits the queries
        // without a placeholder.
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (arg != null) {
            _stmt.bindLong(1, arg);
        }
        try {
            __db.beginTransaction();
            try {
                // The count of changed rows is returned only after the transaction is marked
                // successful; endTransaction then commits it.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            statement.release(_stmt);
        }
    }

    @Override
    public EventEntity findEventById(final long eventId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE id = ?", 1);
        _statement.bindLong(1, eventId);
        final List<EventEntity> _result = readEvents(_statement);
        // An id with no matching row throws IllegalStateException instead of returning null.
        if (_result.isEmpty()) {
            throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <events.EventEntity>.");
        }
        return _result.get(0);
    }

    @Override
    public List<EventEntity> getBatch(final int batchSize) {
        // Only events not flagged immediate are batched, at most batchSize of them. In SQLite, a
        // negative batchSize means no limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE immediate_event = 0 LIMIT ?", 1);
        _statement.bindLong(1, batchSize);
        return readEvents(_statement);
    }

    @Override
    public long countNonImmediate() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM events WHERE immediate_event = 0", 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A cursor with no row gives 0.
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private List<EventEntity> readEvents(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, and a missing column throws, so SELECT * works
            // whatever the column order in the table.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImmediate = CursorUtil.getColumnIndexOrThrow(_cursor, "immediate_event");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final List<EventEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new EventEntity(
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfParams),
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getInt(_cursorIndexOfImmediate) != 0,
                        _cursor.getLong(_cursorIndexOfTime)));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released here, so callers must not use the
            // statement afterwards.
            _cursor.close();
            _statement.release();
        }
    }
}
