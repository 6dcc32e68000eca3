// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase (androidx sqlite-framework):
// SupportSQLiteDatabase on the framework's SQLiteDatabase.
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Passes raw SQL, queries, compiled statements and transactions to the framework SQLiteDatabase;
 * unlike the androidx class, it has no insert, update, delete, close or other calls.
 */
final class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    private final SQLiteDatabase db;

    FrameworkSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    @Override
    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) {
        // The query's own arguments (longs, strings, nulls) are bound as the framework compiles it.
        SQLiteDatabase.CursorFactory factory = (database, driver, editTable, sqliteQuery) -> {
            query.bindTo(new FrameworkSQLiteStatement(sqliteQuery));
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        };
        return db.rawQueryWithFactory(factory, query.getSql(), new String[0], null, signal);
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(db.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        db.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return db.inTransaction();
    }
}
