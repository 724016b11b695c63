/*
 * Abstract SQLite helper that gives subclasses two operations on a table in a given database:
 * create a key-value table if it is absent, and drop it if it is present. Each table keys its rows
 * by the text column K and also holds an 8-byte integer T, a text H and a blob V.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class KeyValueDbHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void createTable(SQLiteDatabase db, String tableName) {
        if (PatchProxy.isSupport(new Object[]{db, tableName}, this, changeQuickRedirect, 12638156)) {
            PatchProxy.accessDispatch(new Object[]{db, tableName}, this, changeQuickRedirect, 12638156);
            return;
        }

        // IF NOT EXISTS makes repeat calls harmless, but an existing table with a different layout
        // is left as it is. The name is concatenated into the SQL unquoted, so it must be a valid
        // SQL identifier.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (K TEXT PRIMARY KEY, T INT8, H TEXT, V BLOB);");
    }

    public KeyValueDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (PatchProxy.isSupport(new Object[]{context, name, factory, new Integer(version)}, this, changeQuickRedirect, 6989903)) {
            PatchProxy.accessDispatch(new Object[]{context, name, factory, new Integer(version)}, this, changeQuickRedirect, 6989903);
        }

    }

    public void dropTable(SQLiteDatabase db, String tableName) {
        if (PatchProxy.isSupport(new Object[]{db, tableName}, this, changeQuickRedirect, 10347488)) {
            PatchProxy.accessDispatch(new Object[]{db, tableName}, this, changeQuickRedirect, 10347488);
            return;
        }

        // Dropping the table deletes all of its rows. IF EXISTS keeps a missing table from raising
        // an error.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }
}
