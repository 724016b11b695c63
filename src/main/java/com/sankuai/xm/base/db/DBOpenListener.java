/*
 * Callbacks for creating the schema and for version upgrades or downgrades, given the old and new
 * versions.
 */
package com.sankuai.xm.base.db;

public interface DBOpenListener {
    void onCreate(DBDatabase db);
    void onUpgrade(DBDatabase db, int oldVersion, int newVersion);
    void onDowngrade(DBDatabase db, int oldVersion, int newVersion);
}
