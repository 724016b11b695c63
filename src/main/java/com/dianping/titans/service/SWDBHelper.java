package com.dianping.titans.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The service worker's database: the cache index and the scopes' service configs. */
public final class SWDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "titans_sw.db";
    private static final int DB_VERSION = 1;

    private static volatile SWDBHelper sInstance;

    private SWDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static SWDBHelper getInstance() {
        if (sInstance == null) {
            synchronized (SWDBHelper.class) {
                if (sInstance == null) {
                    sInstance = new SWDBHelper(ServiceWorkerManager.getInstance().getContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CacheManager.CREATE_CACHE_TB_SQL);
        db.execSQL(ServiceWorkerManager.CREATE_SERVICE_CONFIG_TB_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
