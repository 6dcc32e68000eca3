// Stand-in for androidx.room.migration.AutoMigrationSpec (room-runtime): named by the generated
// auto-migration list only.
package androidx.room.migration;

public interface AutoMigrationSpec {
}
