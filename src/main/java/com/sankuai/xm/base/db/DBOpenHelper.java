/*
 * Contract for one database helper: init receives the name, key, version, open listener and error
 * handler, openDatabase opens a path with a key, and close and isEncrypted cover teardown and
 * encryption state.
 */
package com.sankuai.xm.base.db;

import android.content.Context;

/**
 * 数据库open helper
 */
public interface DBOpenHelper {
    DBDatabase openDatabase(Context context, String dbPath, String key);

    void init(String dbname, Context context, String key, int version, DBOpenListener listener, DBErrorHandler handler);

    DBDatabase getWritableDatabase();

    int dataMigrate(Context context, String backupDir, boolean encrypt, String dbPath, boolean del);

    void close();

    boolean isEncrypted();
}
