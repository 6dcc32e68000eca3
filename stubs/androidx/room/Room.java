// Stand-in for androidx.room.Room (room-runtime): builds the generated database class.
package androidx.room;

import android.content.Context;

public final class Room {

    private Room() {
    }

    /** A database kept in the app's database file [name]. */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
