/*
 * Opens the kit's SQLite database and has TinyORM create the VCard table when the database is
 * first created. Upgrades leave the schema as it is.
 */
package com.sankuai.xm.ui.controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.ui.controller.vcard.db.VCard;

public class CommonSQLiteHelper extends SQLiteOpenHelper {
    public CommonSQLiteHelper(Context context, String name, int version) {
        // A null cursor factory makes SQLite use its default cursor.
        this(context, name, null, version);
    }

    public CommonSQLiteHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        TinyORM.getInstance().create(db, VCard.class);
        // The table creation commits only because success is marked before endTransaction;
        // otherwise it would roll back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
