/*
 * Opens the SQLite file for the proxy. When the database is first created, it builds the VCard
 * table through TinyORM inside a transaction. The schema has no upgrade steps, so raising the
 * version would leave existing tables as they are.
 */
package com.sankuai.xm.imui.controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.imui.controller.vcard.db.VCard;

public class CommonSQLiteHelper extends SQLiteOpenHelper {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Passes null as the cursor factory, so SQLiteOpenHelper uses its default cursors; as Java
   * requires, the delegation runs before the PatchProxy check.
   */
  public CommonSQLiteHelper(Context context, String name, int version) {
    this(context, name, null, version);
    if (PatchProxy.isSupport(new Object[]{context, name, new Integer(version)}, this, changeQuickRedirect, false, "30d2a018412c6560ab22349e705c5e70", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, name, new Integer(version)}, this, changeQuickRedirect, false, "30d2a018412c6560ab22349e705c5e70", new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
    }
  }

  public CommonSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
    if (PatchProxy.isSupport(new Object[]{context, name, factory, new Integer(version)}, this, changeQuickRedirect, false, "fe7fd864c2613ee7c6a05a8dec9b8269", 4611686018427387904L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, name, factory, new Integer(version)}, this, changeQuickRedirect, false, "fe7fd864c2613ee7c6a05a8dec9b8269", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class, Integer.TYPE}, Void.TYPE);
    }
  }

  /**
   * SQLiteOpenHelper calls this once, when it opens a database whose stored version is 0, before
   * handing the database to the caller.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "2adcfe55456a909b2a527c8dfbb09677", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "2adcfe55456a909b2a527c8dfbb09677", new Class[]{SQLiteDatabase.class}, Void.TYPE);
      return;
    }
    // setTransactionSuccessful must come before endTransaction, or the table creation is rolled
    // back.
    db.beginTransaction();
    TinyORM.getInstance().create(db, VCard.class);
    db.setTransactionSuccessful();
    db.endTransaction();
  }

  /**
   * SQLiteOpenHelper calls this when the stored version is below the requested one; the empty body
   * leaves the schema untouched.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
