/*
 * Provides a shared key/value table layout for the SQLite cache helpers. Subclasses pass a
 * database name and version through the constructor, then call createTable from onCreate and
 * dropTable from onUpgrade for each table they own. Each method first offers its arguments to
 * PatchProxy. When PatchProxy.isSupport accepts the call with the redirect held in
 * changeQuickRedirect, the dispatch runs in place of the method body.
 */
package com.dianping.dataservice.cache.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class CacheDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so every instance of every subclass shares it; each method passes it to
     * PatchProxy.isSupport before doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
        Object[] args = {context, name, cursorFactory, new Integer(version)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ca70534a49e7e42ba0d81c87e3ed692a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ca70534a49e7e42ba0d81c87e3ed692a");
        }
    }

    public void createTable(SQLiteDatabase database, String tableName) {
        Object[] args = {database, tableName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "495a9e8e8d74f788898d52f7ee148d5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "495a9e8e8d74f788898d52f7ee148d5a");
            return;
        }
        // IF NOT EXISTS makes a repeated call harmless, and K as primary key allows only one row
        // per key. tableName is inserted unquoted, so it must be a plain SQL identifier.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (K TEXT PRIMARY KEY, T INT8, H TEXT, V BLOB);");
    }

    public void dropTable(SQLiteDatabase database, String tableName) {
        Object[] args = {database, tableName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c122b26a7d15dc965cc152b5b51ca95a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c122b26a7d15dc965cc152b5b51ca95a");
        } else {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
    }
}
