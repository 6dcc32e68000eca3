// Stand-in for androidx.sqlite.db.SupportSQLiteQuery (androidx sqlite): a query's SQL and its
// arguments, bound when the query runs.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {

    String getSql();

    void bindTo(SupportSQLiteProgram program);
}
