/*
 * Adapts the platform SQLiteOpenHelper to the SupportOpenHelper interface. The inner delegate
 * wraps each raw SQLiteDatabase in one FrameworkDatabase and forwards every lifecycle hook to the
 * supplied Callback. That wrapper lives in a one-element array shared with the corruption handler.
 * When onUpgrade or onDowngrade sets the migrating flag during an open, the delegate closes and
 * opens again, and only the second open reports onOpen. close clears the stored wrapper, so the
 * next open wraps the new SQLiteDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.annotation.RequiresApi;

class FrameworkSQLiteOpenHelper implements SupportOpenHelper {

    private final OpenHelperDelegate openHelper;

    FrameworkSQLiteOpenHelper(Context context, String name,
                                                     final SupportOpenHelper.Callback callback) {
        openHelper = createDelegate(context, name, callback);
    }

    private OpenHelperDelegate createDelegate(Context context, String name,
                                              SupportOpenHelper.Callback callback) {
        // The one-element array is a mutable holder. The anonymous corruption handler must capture
        // it before the delegate exists, and getWrappedDb fills it later.
        final FrameworkDatabase[] dbRef = new FrameworkDatabase[1];
        return new OpenHelperDelegate(context, name, dbRef, callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {

        openHelper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public void close() {

        openHelper.close();
    }

    @Override
    public SupportDatabase getWritableDatabase() {

        return openHelper.getWritableSupportDatabase();
    }

    static class OpenHelperDelegate extends SQLiteOpenHelper {
        /**
         * Set by onUpgrade or onDowngrade while super.getWritableDatabase runs, then read right
         * afterwards to decide whether to reopen.
         */
        private boolean migrating;

        final SupportOpenHelper.Callback callback;
        final FrameworkDatabase[] dbRefs;

        OpenHelperDelegate(Context context, String name, final FrameworkDatabase[] dbRefs,
                           final SupportOpenHelper.Callback callback) {
            // A null cursor factory selects the platform default, and the schema version comes
            // from callback.version.
            super(context, name, null, callback.version, new DatabaseErrorHandler() {
                @Override
                public void onCorruption(SQLiteDatabase dbObj) {
                    FrameworkDatabase dbRef = dbRefs[0];
                    // If corruption is reported before any wrapper exists, it is ignored, because
                    // the callback only accepts a wrapped database.
                    if (dbRef != null) {
                        callback.onCorruption(dbRef);
                    }
                }
            });
            this.callback = callback;
            this.dbRefs = dbRefs;
        }

        /**
         * Creates the wrapper lazily and reuses it afterwards, so every callback during one open
         * receives the same FrameworkDatabase object.
         */
        FrameworkDatabase getWrappedDb(SQLiteDatabase sqLiteDatabase) {
            if (dbRefs[0] == null) {
                final FrameworkDatabase wrappedDb = new FrameworkDatabase(sqLiteDatabase);
                dbRefs[0] = wrappedDb;
            }
            return dbRefs[0];
        }

        synchronized SupportDatabase getWritableSupportDatabase() {
            // Reset before opening, so only a migration during this particular open can trigger
            // the reopen below.
            migrating = false;
            SQLiteDatabase db;
            try {
                db = super.getWritableDatabase();
            } catch (RuntimeException | Error e) {
                // A failed open leaves the framework database closed, so drop its wrapper.
                dbRefs[0] = null;
                throw e;
            }
            if (migrating) {
                // a migration ran while opening, so close and open again.
                close();
                // On the second open the stored version already matches, so no migration runs,
                // migrating stays false, and the recursion ends after one extra round.
                return getWritableSupportDatabase();
            } else {
                return getWrappedDb(db);
            }
        }

        @Override
        public synchronized void close() {
            super.close();
            // Clearing the holder forces the next open to build a new wrapper instead of reusing
            // one around the closed database.
            dbRefs[0] = null;
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            migrating = true;
            callback.onDowngrade(getWrappedDb(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            // onOpen is skipped during a migration. It is delivered by the reopen in
            // getWritableSupportDatabase, once migrating is false.
            if (!migrating) {
                callback.onOpen(getWrappedDb(db));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            migrating = true;
            callback.onUpgrade(getWrappedDb(sqLiteDatabase), oldVersion, newVersion);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            callback.onConfigure(getWrappedDb(db));
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            callback.onCreate(getWrappedDb(sqLiteDatabase));
        }
    }
}
