/*
 * Keeps the bookkeeping for cached resources in three stores. One is a SQLite table of
 * per-resource metadata keyed by the pair of scope and key. Another is an in-memory record of
 * scopes from least to most recently visited, mirrored to a newline-separated file. The last is a
 * JSON file of offline bundle info per scope. The usage record is loaded once when the singleton
 * is built, reordered by visitScope, and written back by saveScopeUsage, which removeUsage also
 * calls. Cache rows move to and from CacheInfo objects, with headers stored as a JSON string.
 */
package com.dianping.titans.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CacheManager {
    private static final String TAG = "knb_cm";
    /** scope对应的SP文件名前缀 */
    private static final String SP_NAME_PREFIX = "sp_swc_";
    /** scope使用情况文件的分隔符，一行一个scope */
    private static final String USAGE_SPILT_CHAR = "\n";

    /** cache表名 */
    private static final String SW_CACHE_TB_NAME = "cache";
    /** cache的唯一标识 */
    private static final String SW_CACHE_COL_KEY = "key";                                                   // text not null
    /** 业务域标识 */
    private static final String SW_CACHE_COL_SCOPE = "scope";                                                 // text not null
    /** 命中次数 */
    private static final String SW_CACHE_COL_HIT_COUNT = "hc";                                                    // integer not null default 0
    /** 时间戳 */
    private static final String SW_CACHE_COL_STAMP = "stamp";                                              // int8 not null default 0
    /** 此资源的hash值 */
    private static final String SW_CACHE_COL_HASH = "hash";                                                   // text
    /** 保存返回头中的数据 */
    private static final String SW_CACHE_COL_HEADER = "header";                                                 // text

    /** 为了方便使用，给出所有字段名字集合 */
    private static String[] getAllCacheColumn() {
        // Builds a new array on each call; getCacheInfo looks columns up by name, so their order
        // here does not matter.
        return new String[]{
                SW_CACHE_COL_KEY,
                SW_CACHE_COL_SCOPE,
                SW_CACHE_COL_HIT_COUNT,
                SW_CACHE_COL_STAMP,
                SW_CACHE_COL_HASH,
                SW_CACHE_COL_HEADER
        };
    }

    /** 创建表时的sql语句 */
    public static final String CREATE_CACHE_TB_SQL = "CREATE TABLE IF NOT EXISTS cache ( id  integer PRIMARY KEY autoincrement , key text not null , scope text not null , hc integer not null default 0 , stamp int8 not null default 0 , hash text , header text ); ";

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built manager.
     */
    private static volatile CacheManager sInstance;

    /** scope 跟 sp文件名 映射 */
    private HashMap<String, String> mScopeSpName;
    /** scope使用记录，按访问先后排列 */
    private LinkedHashMap<String, String> mScopeUsage;
    /**
     * Guards mScopeUsage. removeUsage holds it while saveScopeUsage reaches getScopeUsage, which
     * takes it again; this works because Java monitors are reentrant.
     */
    private Object mScopeUsageLock;

    public CacheManager() {
        mScopeSpName = new HashMap<>();
        mScopeUsage = new LinkedHashMap<>();
        mScopeUsageLock = new Object();

        // The file holds one scope per line, each followed by a newline, as saveScopeUsage writes
        // it. split drops the trailing empty piece, so "a\nb\n" loads as a then b, with a the
        // least recent. A read failure leaves the record empty and is logged only in debug mode.
        try {
            // 读取文件
            String text = FileUtil.readFile(FileUtil.getScopeUsageFile());
            if (!TextUtils.isEmpty(text)) {
                String[] values = text.split(USAGE_SPILT_CHAR);
                for (String value : values) {
                    mScopeUsage.put(value, null);
                }
            }
        } catch (IOException e) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, e);
            }
        }

    }

    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    private String getSpName(String scope) {
        String name = mScopeSpName.get(scope);
        if (TextUtils.isEmpty(name)) {
            name = SP_NAME_PREFIX + Util.getUrlMD5Safe(scope);
            mScopeSpName.put(scope, name);
        }
        return name;
    }

    /** 按访问先后返回所有scope的副本 */
    public Set<String> getScopeUsage() {
        // Copies under the lock so callers can iterate while other threads call visitScope.
        synchronized (mScopeUsageLock) {
            return new LinkedHashSet<>(mScopeUsage.keySet());
        }
    }

    public void saveScopeUsage() {
        try {
            // 目标序列化为字符串后，拿后台线程池将其写入文件
            Set<String> usage = getScopeUsage();
            final StringBuilder sb = new StringBuilder();
            for (String item : usage) {
                sb.append(item);
                sb.append(USAGE_SPILT_CHAR);
            }
            ServiceWorkerManager.getInstance().getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileUtil.writeFile(FileUtil.getScopeUsageFile(), sb.toString());
                    } catch (Throwable e) {
                        if (KNBWebManager.isDebug()) {
                            Log.e(TAG, null, e);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, e);
            }
        }
    }

    /** 记录一次scope访问 */
    public void visitScope(String scope) {
        // 利用linkedhashmap让最后访问放在最后迭代
        synchronized (mScopeUsageLock) {
            // Putting an existing key again does not move it in an insertion-ordered
            // LinkedHashMap, so the key is removed first. Example: with order a, b, c, visiting a
            // gives b, c, a. Values are always null; only the keys matter.
            mScopeUsage.remove(scope);
            mScopeUsage.put(scope, null);
        }
    }

    /** 删除scope的使用记录并持久化 */
    public void removeUsage(String scope) {
        synchronized (mScopeUsageLock) {
            mScopeUsage.remove(scope);
            // Runs while the lock is still held, so the snapshot it takes already lacks the
            // removed scope.
            saveScopeUsage();
        }
    }

    /** 读取离线包文件中的信息 */
    public NetResult.OffBundle getOffBundleInfo(String scope) {
        NetResult.OffBundle res;
        try {
            // Any failure while reading or parsing the file yields null.
            res = Util.fromJson(FileUtil.readFile(FileUtil.getOffBundleInfoFile(scope)), NetResult.OffBundle.class);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, e);
            }
            res = null;
        }
        return res;
    }

    /** 记录离线包的最新信息 */
    public void saveOffBundleInfo(String scope, NetResult.OffBundle info) {
        try {
            // Stores the text of info.toString(); any failure, including a null info, is only
            // logged in debug mode.
            FileUtil.writeFile(FileUtil.getOffBundleInfoFile(scope), info.toString());
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, null, e);
            }
        }
    }

    /** 获取缓存信息 */
    public CacheInfo getCacheInfo(String scope, String key) {
        CacheInfo info;
        SQLiteDatabase db = SWDBHelper.getInstance().getReadableDatabase();
        // Matches on both scope and key; if several rows match, only the first is read.
        Cursor cursor = db.query(SW_CACHE_TB_NAME, getAllCacheColumn(), SW_CACHE_COL_SCOPE + "=? AND " + SW_CACHE_COL_KEY + "=?", new String[]{scope, key}, null, null, null);
        if (cursor == null) {
            info = null;
        } else {
            if (cursor.moveToFirst()) {
                info = new CacheInfo();
                info.key = key;
                info.scope = scope;
                info.hitCount = cursor.getInt(cursor.getColumnIndex(SW_CACHE_COL_HIT_COUNT));
                info.stamp = cursor.getLong(cursor.getColumnIndex(SW_CACHE_COL_STAMP));
                info.hash = cursor.getString(cursor.getColumnIndex(SW_CACHE_COL_HASH));
                String headers = cursor.getString(cursor.getColumnIndex(SW_CACHE_COL_HEADER));
                if (!TextUtils.isEmpty(headers)) {
                    // Headers are stored as a JSON object string and merged into the empty map the
                    // constructor made.
                    info.headers.putAll(Util.fromJson(headers, Map.class));
                }
            } else {
                info = null;
            }
            cursor.close();
        }
        return info;
    }

    public void removeCacheInfo(String scope, String key) {
        SQLiteDatabase db = SWDBHelper.getInstance().getWritableDatabase();
        db.delete(SW_CACHE_TB_NAME, SW_CACHE_COL_SCOPE + "=? AND " + SW_CACHE_COL_KEY + "=?", new String[]{scope, key});
    }

    public void removeAllScopeCacheInfo(String scope) {
        SQLiteDatabase db = SWDBHelper.getInstance().getWritableDatabase();
        // Deletes every row of the scope in one statement; the usage record and the offline bundle
        // info file are left as they are.
        db.delete(SW_CACHE_TB_NAME, SW_CACHE_COL_SCOPE + "=?", new String[]{scope});
    }

    public boolean saveCacheInfo(CacheInfo info) {
        ContentValues cv = new ContentValues();
        cv.put(SW_CACHE_COL_KEY, info.key);
        cv.put(SW_CACHE_COL_SCOPE, info.scope);
        cv.put(SW_CACHE_COL_HIT_COUNT, info.hitCount);
        cv.put(SW_CACHE_COL_STAMP, info.stamp);
        cv.put(SW_CACHE_COL_HASH, info.hash);
        cv.put(SW_CACHE_COL_HEADER, Util.toJsonString(info.headers));

        boolean res;
        SQLiteDatabase db = SWDBHelper.getInstance().getWritableDatabase();
        // Reads first to decide. A new pair is inserted and counts as success when insert returns
        // a row id other than -1. For an existing pair, every matching row is updated, and it
        // succeeds when at least one row changed.
        if (getCacheInfo(info.scope, info.key) == null) {
            res = -1 != db.insert(SW_CACHE_TB_NAME, null, cv);
        } else {
            res = 0 < db.update(SW_CACHE_TB_NAME, cv, SW_CACHE_COL_SCOPE + "=? AND " + SW_CACHE_COL_KEY + "=?", new String[]{info.scope, info.key});
        }
        return res;
    }


}
