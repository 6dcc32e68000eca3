/*
 * Implements the events_count counter DAO over a Room database. find reads one row by name with a
 * bound query, save writes through an insertion adapter whose statement replaces a row on a key
 * conflict, and increment runs the interface's default read-then-save. Each write method opens its
 * own transaction, marks it successful only once its work returns, and ends it in a finally block.
 * increment's transaction wraps both the read and the write.
 */
package dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.events.db.EventCountDbo;

public final class EventsCountDao_Impl implements EventsCountDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EventCountDbo> __insertionAdapterOfEventCountDbo;

    public EventsCountDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // The adapter binds each entity to its statement: index 1 takes the name and index 2 the
        // count, in the column order that createQuery lists.
        this.__insertionAdapterOfEventCountDbo = new EntityInsertionAdapter<EventCountDbo>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `events_count` (`name`,`event_count`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final EventCountDbo entity) {
                statement.bindString(1, entity.getName());
                statement.bindLong(2, entity.getEventCount());
            }
        };
    }

    @Override
    public void save(final EventCountDbo count) {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in finally
        // rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEventCountDbo.insert(count);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int increment(final String name) {
        __db.beginTransaction();
        try {
            // The default increment's find and save run inside this transaction. A stored count of
            // 4 gives 5; no row gives 1.
            final int _result = EventsCountDao.super.increment(name);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public EventCountDbo find(final String name) {
        final String _sql = "SELECT * FROM events_count WHERE name = ?";
        // The statement holds one argument slot and goes back to the pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, name);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if the query's result lacks either column.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "event_count");
            final EventCountDbo _result;
            // Only the first row is read; no row yields null, which increment counts as 0.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpEventCount;
                _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
                _result = new EventCountDbo(_tmpName, _tmpEventCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
