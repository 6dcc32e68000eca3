// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteStatement and FrameworkSQLiteProgram
// (androidx sqlite-framework): binds and runs the framework's compiled statement or query.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

final class FrameworkSQLiteStatement implements SupportSQLiteStatement {
    /** A SQLiteStatement, or the SQLiteQuery of a cursor being opened (bound only). */
    private final SQLiteProgram program;

    FrameworkSQLiteStatement(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public long executeInsert() {
        return ((SQLiteStatement) program).executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return ((SQLiteStatement) program).executeUpdateDelete();
    }

    @Override
    public void close() {
        program.close();
    }
}
