// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper (androidx sqlite): opens a database
// file and runs its callback on create, upgrade and open.
package androidx.sqlite.db;

import android.content.Context;

/**
 * Unlike androidx sqlite, Configuration.Builder.build accepts a missing callback instead of
 * throwing, and Callback has no onConfigure, onDowngrade or onCorruption.
 */
public interface SupportSQLiteOpenHelper {

    /** Opens (creating or upgrading first) the database. */
    SupportSQLiteDatabase getWritableDatabase();

    abstract class Callback {
        /** Schema version the database file is brought to. */
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }

    final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            private final Context context;
            private String name;
            private Callback callback;

            Builder(Context context) {
                this.context = context;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder callback(Callback callback) {
                this.callback = callback;
                return this;
            }

            public Configuration build() {
                return new Configuration(context, name, callback);
            }
        }
    }

    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
