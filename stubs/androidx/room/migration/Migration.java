// Stand-in for androidx.room.migration.Migration (room-runtime): named by the generated
// auto-migration list only; no migration exists in this tree.
package androidx.room.migration;

public abstract class Migration {
}
