/*
 * Keeps VCard rows of the "vcard" table, keyed by info id and type, in a bounded in-memory map,
 * and sends all database work through the CommonDBProxy's execute. Reads try the map first and
 * fall back to getOnQueue, caching only non-null results. Writes and deletes change the database
 * first and then update the map, so the map follows only rows that were written. mLock guards
 * every access to the map, both from callers and from the submitted runnables.
 */
package com.sankuai.xm.ui.controller.vcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.ui.controller.db.CommonDBProxy;
import com.sankuai.xm.ui.controller.db.CommonSQLiteHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VCardDBProxy {

    /**
     * Largest number of entries the map keeps; the 201st insert evicts one entry.
     */
    public static final long MAX_CACHE = 200;

    private CommonDBProxy mCommonDBProxy;
    private CommonSQLiteHelper mCommonSQLiteHelper;
    /**
     * Built with the default LinkedHashMap constructor, so order is by insertion: a get does not
     * refresh an entry, and eviction drops the earliest-inserted key, not the least recently read
     * one.
     */
    private LinkedHashMap<String, VCard> mCache;
    private Object mLock = new Object();

    public VCardDBProxy(CommonDBProxy commonDBProxy, CommonSQLiteHelper commonSQLiteHelper) {
        mCommonDBProxy = commonDBProxy;
        mCommonSQLiteHelper = commonSQLiteHelper;
        mCache = new LinkedHashMap<String, VCard>() {
            // Drop the oldest entry once the cache grows past MAX_CACHE
            @Override
            public boolean removeEldestEntry(Map.Entry eldest) {
                return size() > MAX_CACHE;
            }
        };
    }

    /**
     * Returns the cached card if present, otherwise whatever the submitted query stored in
     * resultValue by the time execute returns; a card that is not in the table yields null and is
     * not cached, so each later call queries again.
     */
    public VCard get(final long id, final int type) {
        String key = getKey(id, type);
        synchronized (mLock) {
            // containsKey and get run under the same lock so an eviction or delete cannot slip
            // between them.
            if (mCache.containsKey(key)) {
                return mCache.get(key);
            }
        }
        final ResultValue<VCard> resultValue = new ResultValue<>();
        mCommonDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                VCard value = getOnQueue(id, type);
                resultValue.setValue(value);
                if (value != null) {
                    synchronized (mLock) {
                        mCache.put(getKey(id, type), value);
                    }
                }
            }
        });
        return resultValue.getValue();
    }

    /**
     * Callback form of the lookup: a cache hit calls onSuccess on the caller's thread, while a
     * miss calls it from the submitted runnable, possibly with null when no row matches.
     */
    public void get(final long id, final int type, final Callback<VCard> callback) {
        String key = getKey(id, type);
        //优先取内存里面的
        synchronized (mLock) {
            if (mCache.containsKey(key)) {
                callback.onSuccess(mCache.get(key));
                return;
            }
        }
        mCommonDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                VCard value = getOnQueue(id, type);
                if (value != null) {
                    synchronized (mLock) {
                        mCache.put(getKey(id, type), value);
                    }
                }
                callback.onSuccess(value);
            }
        });
    }

    public void add(final VCard vCard, final Callback<VCard> callback) {
        add(vCard, null, callback);
    }

    /**
     * columes is passed through to TinyORM's insertOrUpdate, and null is what the two-argument add
     * passes. The map is updated only when insertOrUpdate reports success; on failure onFailure
     * gets code 10019, and a null callback is skipped either way.
     */
    public void add(final VCard vCard, final String[] columes, final Callback<VCard> callback) {
        mCommonDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
                boolean ret = TinyORM.getInstance().insertOrUpdate(db, vCard, columes, null);
                if (ret) {
                    synchronized (mLock) {
                        mCache.put(getKey(vCard.getInfoId(), vCard.getType()), vCard);
                    }
                    if (callback != null) {
                        callback.onSuccess(vCard);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(10019, "数据库插入DB操作失败");
                    }
                }
            }
        });
    }

    /**
     * A null or empty list returns at once without calling the callback.
     */
    public void add(final List<VCard> vCards, final Callback<Void> callback) {
        if (vCards == null || vCards.isEmpty()) {
            return;
        }
        mCommonDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
                boolean ret;
                try {
                    db.beginTransaction();
                    for (VCard vCard : vCards) {
                        // A row whose insertOrUpdate returns false is skipped without aborting the
                        // batch; only rows that succeed are put in the map.
                        ret = TinyORM.getInstance().insertOrUpdate(db, vCard);
                        if (ret) {
                            synchronized (mLock) {
                                mCache.put(getKey(vCard.getInfoId(), vCard.getType()), vCard);
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Throwable th) {
                    // Ending the transaction without setTransactionSuccessful rolls back every row
                    // in the batch before the failure is reported and rethrown.
                    if (db.isOpen() && db.inTransaction()) {
                        db.endTransaction();
                    }
                    callback.onFailure(10019, "添加失败");
                    throw th;
                }
                if (db.isOpen() && db.inTransaction()) {
                    db.endTransaction();
                }
                callback.onSuccess(null);
            }
        });
    }

    /**
     * The row is deleted before its key is removed from the map, so a concurrent cache read may
     * still see the card until the removal.
     */
    public void delete(final long id, final int type) {
        mCommonDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
                db.delete("vcard", "info_id=? AND type=?",
                        new String[]{String.valueOf(id), String.valueOf(type)});
                synchronized (mLock) {
                    mCache.remove(getKey(id, type));
                }
            }
        });
    }

    public void delete(final List<VCard> vCards) {
        mCommonDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
                // A null list means delete every row of the table and empty the whole map.
                if (vCards == null) {
                    db.delete("vcard", null, null);
                    clear();
                } else {
                    try {
                        db.beginTransaction();
                        for (VCard vCard : vCards) {
                            db.delete("vcard", "info_id=? AND type=?",
                                    new String[]{String.valueOf(vCard.getInfoId()), String.valueOf(vCard.getType())});
                        }
                        db.setTransactionSuccessful();
                        // Keys are removed only after the transaction is marked successful;
                        // endTransaction in the finally block then commits it.
                        synchronized (mLock) {
                            for (VCard vCard : vCards) {
                                mCache.remove(getKey(vCard.getInfoId(), vCard.getType()));
                            }
                        }
                    } finally {
                        if (db.isOpen() && db.inTransaction()) {
                            db.endTransaction();
                        }
                    }
                }
            }
        });
    }

    public void clear() {
        synchronized (mLock) {
            mCache.clear();
        }
    }

    /**
     * Reads only the first matching row and maps it with TinyORM; any exception while mapping is
     * printed and turns into null, and the cursor is always closed.
     */
    private VCard getOnQueue(long id, int type) {
        VCard ret = null;
        SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
        Cursor cursor = db.query("vcard", null, "info_id=? AND type=?",
                new String[]{String.valueOf(id), String.valueOf(type)}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = TinyORM.getInstance().query(VCard.class, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return ret;
    }

    /**
     * Combines id and type with an underscore, e.g. id 42 and type 1 give "42_1", so one id can
     * hold a separate entry for each type.
     */
    private String getKey(long id, int type) {
        return id + "_" + type;
    }
}
