/*
 * Manages a database file named photo.db at version 5 with two tables, thumb and photo. The tables
 * are created and dropped through the inherited createTable and dropTable.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoDatabaseHelper extends KeyValueDbHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(57932158514889802L);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        Object[] objArr = {sQLiteDatabase};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 614662)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 614662);
        } else {
            // Also reached from onUpgrade once both tables have been dropped, so the tables are
            // always rebuilt as a pair.
            createTable(sQLiteDatabase, "thumb");
            createTable(sQLiteDatabase, "photo");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        Object[] objArr = {sQLiteDatabase, new Integer(i), new Integer(i2)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7633049)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7633049);
            return;
        }
        // Any version change, for example 4 to 5, discards both tables and all their rows and then
        // recreates them empty; no data is carried over.
        dropTable(sQLiteDatabase, "thumb");
        dropTable(sQLiteDatabase, "photo");
        onCreate(sQLiteDatabase);
    }

    public PhotoDatabaseHelper(Context context) {
        super(context, "photo.db", null, 5);
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15381921)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15381921);
        }
    }
}
