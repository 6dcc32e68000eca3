// Stand-in for androidx.sqlite.db.SupportSQLiteProgram (androidx sqlite): binds the arguments
// of a statement or query, 1-based.
package androidx.sqlite.db;

import java.io.Closeable;

public interface SupportSQLiteProgram extends Closeable {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    @Override
    void close();
}
