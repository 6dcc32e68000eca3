// Stand-in for androidx.room.InvalidationTracker (room-runtime): the generated database names
// its tables to it. Nothing in this tree observes tables, so it keeps no observers.
package androidx.room;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
    }
}
