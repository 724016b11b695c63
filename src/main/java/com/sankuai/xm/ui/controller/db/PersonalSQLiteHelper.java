/*
 * Opens the per-user personal database, passing the name and version straight to SQLiteOpenHelper.
 * When the file is first created, TinyORM builds the GroupMember and GroupAnnouncement tables.
 */
package com.sankuai.xm.ui.controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.ui.controller.group.bean.GroupAnnouncement;
import com.sankuai.xm.ui.controller.group.bean.GroupMember;

public class PersonalSQLiteHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PersonalSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (PatchProxy.isSupport(new Object[]{context, name, factory, new Integer(version)}, this, changeQuickRedirect, false, "42bbe1b5653497c45140f1167d3b4e03", 4611686018427387904L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, name, factory, new Integer(version)}, this, changeQuickRedirect, false, "42bbe1b5653497c45140f1167d3b4e03", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "76a15d25ea80ea209e7b3a97ea619b57", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "76a15d25ea80ea209e7b3a97ea619b57", new Class[]{SQLiteDatabase.class}, Void.TYPE);
            return;
        }
        // Both tables are created in one transaction, and setTransactionSuccessful before
        // endTransaction commits them together.
        db.beginTransaction();
        TinyORM.getInstance().create(db, GroupMember.class);
        TinyORM.getInstance().create(db, GroupAnnouncement.class);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
