/*
 * Opens the database mapi.db at version 5 with three cache tables, c0, c1 and c2, each built by
 * the inherited createTable. onCreate makes the three tables when the file is new. onUpgrade drops
 * all three and calls onCreate again, so stored rows are lost on any version change and the table
 * set matches a fresh install.
 */
package com.dianping.dataservice.mapi.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dianping.dataservice.cache.impl.CacheDatabaseHelper;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DPCacheDatabaseHelper extends CacheDatabaseHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DATABASE_NAME = "mapi.db";
    private static final int DATABASE_VERSION = 5;

    static {
        b.a("212a817f3e64f4e462431ac815675582");
    }

    public DPCacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 5);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f153db21d62ae4f325a7177d3dac6365", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f153db21d62ae4f325a7177d3dac6365");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Object[] args = {database};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "421d637e850543d19f4ecc4afb7cea9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "421d637e850543d19f4ecc4afb7cea9f");
            return;
        }
        // A table added here also needs a matching dropTable in onUpgrade. Otherwise IF NOT EXISTS
        // would leave that table's old rows in place after an upgrade.
        createTable(database, "c0");
        createTable(database, "c1");
        createTable(database, "c2");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Object[] args = {database, new Integer(oldVersion), new Integer(newVersion)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a2d37d487826b94be6ab744f75c76aa0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a2d37d487826b94be6ab744f75c76aa0");
            return;
        }
        // The drops come first so that onCreate rebuilds the tables empty instead of skipping them
        // through IF NOT EXISTS. For example, an upgrade from version 4 to version 5 leaves c0, c1
        // and c2 empty.
        dropTable(database, "c0");
        dropTable(database, "c1");
        dropTable(database, "c2");
        onCreate(database);
    }
}
