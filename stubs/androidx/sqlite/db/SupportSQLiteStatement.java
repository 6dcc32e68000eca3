// Stand-in for androidx.sqlite.db.SupportSQLiteStatement (androidx sqlite): a compiled
// INSERT/UPDATE/DELETE.
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {

    /** Row id of the inserted row, -1 when none was inserted. */
    long executeInsert();

    /** Number of rows changed. */
    int executeUpdateDelete();
}
