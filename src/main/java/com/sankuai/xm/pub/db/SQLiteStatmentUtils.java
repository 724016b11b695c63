/*
 * Static helpers that bind values into an Android SQLiteStatement and run it as an insert, each
 * first checking PatchProxy for a replacement. bindString turns a null value into bindNull,
 * because SQLiteStatement.bindString rejects null with IllegalArgumentException. Parameters use
 * SQLite's one-based placeholder index, and binding must come before executeInsert on the same
 * statement.
 */
package com.sankuai.xm.pub.db;

import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SQLiteStatmentUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void bindString(SQLiteStatement stmt, int index, String value) {
        // Static form of the patch check: null for the receiver and true for the flag, as in all
        // three methods here.
        if (PatchProxy.isSupport(new Object[]{stmt, new Integer(index), value}, null, changeQuickRedirect, true, 7193, new Class[]{SQLiteStatement.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, new Integer(index), value}, null, changeQuickRedirect, true, 7193, new Class[]{SQLiteStatement.class, Integer.TYPE, String.class}, Void.TYPE);

        } else if (value == null) {
            // Example: binding index 2 with null stores SQL NULL in the second placeholder instead
            // of throwing.
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    public static void bindLong(SQLiteStatement stmt, int index, long value) {
        if (PatchProxy.isSupport(new Object[]{stmt, new Integer(index), new Long(value)}, null, changeQuickRedirect, true, 7194, new Class[]{SQLiteStatement.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, new Integer(index), new Long(value)}, null, changeQuickRedirect, true, 7194, new Class[]{SQLiteStatement.class, Integer.TYPE, Long.TYPE}, Void.TYPE);

        } else {
            // No null case is needed because a primitive long cannot be null.
            stmt.bindLong(index, value);
        }
    }

    public static void executeInsert(SQLiteStatement stmt) {
        if (PatchProxy.isSupport(new Object[]{stmt}, null, changeQuickRedirect, true, 7195, new Class[]{SQLiteStatement.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt}, null, changeQuickRedirect, true, 7195, new Class[]{SQLiteStatement.class}, Void.TYPE);

        } else {
            // executeInsert returns the new row ID, or -1 on failure; this wrapper returns
            // nothing, so callers cannot read either value.
            stmt.executeInsert();
        }
    }
}
