/*
 * Opens the image cache database photo.db at version 5 and defines two tables, thumb and photo,
 * both with the layout from CacheDatabaseHelper. SQLiteOpenHelper calls onCreate when the file is
 * first made, and calls onUpgrade when the version stored in the file is lower than 5. The upgrade
 * drops both tables and rebuilds them through onCreate, so cached rows are discarded rather than
 * migrated.
 */
package com.dianping.dataservice.image.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dianping.dataservice.cache.impl.CacheDatabaseHelper;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageCacheDatabaseHelper extends CacheDatabaseHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DATABASE_NAME = "photo.db";
    private static final int DATABASE_VERSION = 5;

    static {
        // Runs once when the class loads, before any instance is built.
        b.a("ece8559f2060e57eec258562e13ae134");
    }

    public ImageCacheDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares this version with the one stored in the file to decide whether
        // onUpgrade must run.
        super(context, DATABASE_NAME, null, 5);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a338fcb7fe68a3a2498d5dd764cfcb58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a338fcb7fe68a3a2498d5dd764cfcb58");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Object[] args = {database};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "be3c16373307d402b75d10724f014f86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "be3c16373307d402b75d10724f014f86");
            return;
        }
        createTable(database, "thumb");
        createTable(database, "photo");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Object[] args = {database, new Integer(oldVersion), new Integer(newVersion)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "823eeb90251cafb2f64672ac23668ba5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "823eeb90251cafb2f64672ac23668ba5");
            return;
        }
        // oldVersion and newVersion are not read, so a file at version 3 is handled the same as
        // one at version 4: both tables are dropped and recreated empty.
        dropTable(database, "thumb");
        dropTable(database, "photo");
        onCreate(database);
    }
}
