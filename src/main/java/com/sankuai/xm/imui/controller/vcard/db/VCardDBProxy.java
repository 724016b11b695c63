/*
 * Keeps vCard records, keyed by info id and type, in a memory cache of up to 200 entries in front
 * of the "vcard" SQLite table. Reads check the cache first; on a miss they run a table query
 * through the CommonDBProxy executor and cache any hit. Writes and deletes run on that executor
 * against a writable database from CommonSQLiteHelper, then bring the cache in line. The cache is
 * shared across threads, and every read and write of its entries goes under mLock. When
 * mDisableDBCache is set, the same calls work on the cache alone and never touch the table.
 */
package com.sankuai.xm.imui.controller.vcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.imui.controller.db.CommonDBProxy;
import com.sankuai.xm.imui.controller.db.CommonSQLiteHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VCardDBProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Upper bound on cached entries; removeEldestEntry compares it against size() after each
     * insertion.
     */
    public static final long MAX_CACHE = 200;
    /**
     * Keys come from getKey. The read paths only ever store non-null cards here.
     */
    private LinkedHashMap<String, VCard> mCache;
    /**
     * Guards every read and write of mCache, since both the executor tasks and the calling thread
     * touch it.
     */
    private Object mLock;
    private CommonDBProxy mCommonDBProxy;
    private CommonSQLiteHelper mCommonSQLiteHelper;
    /**
     * When true, reads, adds and deletes work on mCache alone and skip the executor and the table,
     * so a cache miss then yields null.
     */
    private boolean mDisableDBCache;

    public VCardDBProxy(CommonDBProxy commonDBProxy, CommonSQLiteHelper commonSQLiteHelper) {
        // When PatchProxy.isSupport reports a redirect for this call, the constructor hands its
        // arguments to PatchProxy.accessDispatch and returns without setting any field; the same
        // guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{commonDBProxy, commonSQLiteHelper}, this, changeQuickRedirect, false, "b0fad1a89229967252042e6dbceb0f93", 4611686018427387904L, new Class[]{CommonDBProxy.class, CommonSQLiteHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commonDBProxy, commonSQLiteHelper}, this, changeQuickRedirect, false, "b0fad1a89229967252042e6dbceb0f93", new Class[]{CommonDBProxy.class, CommonSQLiteHelper.class}, Void.TYPE);
            return;
        }
        mLock = new Object();
        mDisableDBCache = false;
        this.mCommonDBProxy = commonDBProxy;
        this.mCommonSQLiteHelper = commonSQLiteHelper;
        // Built with the default LinkedHashMap constructor, so entries keep insertion order: a get
        // does not refresh an entry, and re-putting an existing key keeps its old place. Eviction
        // therefore drops the earliest inserted key, not the least recently read one.
        mCache = new LinkedHashMap<String, VCard>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Drops the oldest entry once the cache grows beyond MAX_CACHE
            @Override
            public boolean removeEldestEntry(Map.Entry entry) {
                if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, "186e661574419811cf33503e18940540", 4611686018427387904L, new Class[]{Map.Entry.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, false, "186e661574419811cf33503e18940540", new Class[]{Map.Entry.class}, Boolean.TYPE)).booleanValue();
                } else {
                    // Checked after each put. With 200 entries, adding a 201st key makes size()
                    // 201, which is above 200, so the eldest is removed and the map is back to
                    // 200. Replacing an existing key does not grow the map, so nothing is evicted.
                    return size() > MAX_CACHE;
                }
            }
        };
    }

    /**
     * Synchronous lookup. It serves a cache hit directly and returns null on a miss when the
     * database is disabled. Otherwise it runs getOnQueue through the executor and returns whatever
     * that task stored in resultValue.
     */
    public VCard get(long iuid, int type) {
        if (PatchProxy.isSupport(new Object[]{iuid, new Integer(type)}, this, changeQuickRedirect, false, "3553372a49a7f0d1aa54976b3abbbbcd", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, VCard.class)) {
            return (VCard) PatchProxy.accessDispatch(new Object[]{iuid, new Integer(type)}, this, changeQuickRedirect, false, "3553372a49a7f0d1aa54976b3abbbbcd", new Class[]{Long.TYPE, Integer.TYPE}, VCard.class);
        }
        String cKey = getKey(iuid, type);
        // containsKey and get share one lock so that a delete or eviction from another thread
        // cannot slip in between them.
        synchronized (mLock) {
            if (mCache.containsKey(cKey)) {
                return mCache.get(cKey);
            }
        }
        if (mDisableDBCache) {
            return null;
        }
        // Holder that the task fills, so its value can be handed back from the enclosing method.
        final ResultValue<VCard> resultValue = new ResultValue<>();
        mCommonDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67c929450a41e260d67a6b50f71a2479", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67c929450a41e260d67a6b50f71a2479", new Class[0], Void.TYPE);
                    return;
                }
                VCard VCard = getOnQueue(iuid, type);
                resultValue.setValue(VCard);
                // Only non-null results are cached, so an absent record is looked up in the table
                // again on the next call rather than remembered as missing.
                if (VCard != null) {
                    synchronized (mLock) {
                        mCache.put(getKey(iuid, type), VCard);
                    }
                }
            }
        });
        return resultValue.getValue();
    }

    /**
     * Callback form of the lookup. On a cache hit, or with null when the database is disabled, the
     * callback runs on the caller's thread. Otherwise it runs from inside the executor task and
     * gets null when no row matches. callback must be non-null because it is called without a
     * check.
     */
    public void get(final long iuid, final int type, final Callback<VCard> callback) {
        if (PatchProxy.isSupport(new Object[]{iuid, new Integer(type), callback}, this, changeQuickRedirect, false, "15f7187fd04b60c7a37749bfe680bfbc", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iuid, new Integer(type), callback}, this, changeQuickRedirect, false, "15f7187fd04b60c7a37749bfe680bfbc", new Class[]{Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        String cKey = getKey(iuid, type);
        synchronized (mLock) {
            if (mCache.containsKey(cKey)) {
                callback.onSuccess(mCache.get(cKey));
                return;
            }
        }
        if (mDisableDBCache) {
            callback.onSuccess(null);
        } else {
            mCommonDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e9132d43c1085296832d61602e10433", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e9132d43c1085296832d61602e10433", new Class[0], Void.TYPE);
                        return;
                    }
                    VCard vCard = getOnQueue(iuid, type);
                    if (vCard != null) {
                        synchronized (mLock) {
                            mCache.put(getKey(iuid, type), vCard);
                        }
                    }
                    callback.onSuccess(vCard);
                }
            });
        }
    }

    /**
     * Delegates to the three-argument add with a null column list.
     */
    public void add(VCard vCard, Callback<VCard> callback) {
        if (PatchProxy.isSupport(new Object[]{vCard, callback}, this, changeQuickRedirect, false, "beee3c3bb91baa2818df56dd7b54398c", 4611686018427387904L, new Class[]{VCard.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vCard, callback}, this, changeQuickRedirect, false, "beee3c3bb91baa2818df56dd7b54398c", new Class[]{VCard.class, Callback.class}, Void.TYPE);
        } else {
            add(vCard, null, callback);
        }
    }

    /**
     * Saves one card. With the database disabled it only caches the card and reports success at
     * once. Otherwise insertOrUpdate runs on the executor with the given columes; the card is
     * cached and reported only if that call returns true, and failure code 10019 is reported if it
     * returns false. callback may be null; vCard may not, since its getInfoId and getType build
     * the key.
     */
    public void add(final VCard vCard, final String[] columes, final Callback<VCard> callback) {
        if (PatchProxy.isSupport(new Object[]{vCard, columes, callback}, this, changeQuickRedirect, false, "7e0a9f5231eaf13775c8f9e77c9e704a", 4611686018427387904L, new Class[]{VCard.class, String[].class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vCard, columes, callback}, this, changeQuickRedirect, false, "7e0a9f5231eaf13775c8f9e77c9e704a", new Class[]{VCard.class, String[].class, Callback.class}, Void.TYPE);
        } else if (mDisableDBCache) {
            synchronized (mLock) {
                mCache.put(getKey(vCard.getInfoId(), vCard.getType()), vCard);
            }
            if (callback != null) {
                callback.onSuccess(vCard);
            }
        } else {
            mCommonDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb7c0453250f4fcf57bbf38632c1066f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb7c0453250f4fcf57bbf38632c1066f", new Class[0], Void.TYPE);
                        return;
                    }
                    SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
                    ResultValue<Object> newRv = new ResultValue<>();
                    if (TinyORM.getInstance().insertOrUpdate(db, vCard, columes, newRv)) {
                        // insertOrUpdate may hand a card back through newRv; when it leaves the
                        // holder empty, the card passed in is cached and reported instead.
                        VCard nVCard = (VCard) newRv.getValue();
                        if (nVCard == null) {
                            nVCard = vCard;
                        }
                        synchronized (mLock) {
                            // The key is built from the original card, so the entry sits under the
                            // info id and type the caller passed, even when nVCard is a different
                            // object.
                            mCache.put(getKey(vCard.getInfoId(), vCard.getType()), nVCard);
                        }
                        if (callback != null) {
                            callback.onSuccess(nVCard);
                        }
                    } else if (callback != null) {
                        callback.onFailure(10019, "数据库插入DB操作失败");
                    }
                }
            });
        }
    }

    /**
     * Saves a batch. A null or empty list does nothing and never calls the callback; in every
     * other case callback must be non-null, because both paths call it without a check.
     */
    public void add(final List<VCard> vCards, final Callback<Void> callback) {
        if (PatchProxy.isSupport(new Object[]{vCards, callback}, this, changeQuickRedirect, false, "04b923991e6921943cd8f31a105cf60c", 4611686018427387904L, new Class[]{List.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vCards, callback}, this, changeQuickRedirect, false, "04b923991e6921943cd8f31a105cf60c", new Class[]{List.class, Callback.class}, Void.TYPE);
        } else if (vCards != null && !vCards.isEmpty()) {
            if (mDisableDBCache) {
                synchronized (mLock) {
                    for (VCard sVCard : vCards) {
                        mCache.put(getKey(sVCard.getInfoId(), sVCard.getType()), sVCard);
                    }
                }
                callback.onSuccess(null);
            } else {
                mCommonDBProxy.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7497250ae6d9078cf279586d80a1e45c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7497250ae6d9078cf279586d80a1e45c", new Class[0], Void.TYPE);
                            return;
                        }
                        SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
                        try {
                            // All rows go into one transaction. Each card is cached as soon as its
                            // insertOrUpdate returns true, and a card whose call returns false is
                            // skipped without failing the batch.
                            db.beginTransaction();
                            for (VCard vCard : vCards) {
                                if (TinyORM.getInstance().insertOrUpdate(db, vCard)) {
                                    synchronized (mLock) {
                                        mCache.put(getKey(vCard.getInfoId(), vCard.getType()), vCard);
                                    }
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Throwable e) {
                            if (db.isOpen() && db.inTransaction()) {
                                db.endTransaction();
                            }
                            callback.onFailure(10019, "添加失败");
                            throw e;
                        }
                        // Ending the transaction after setTransactionSuccessful commits it; the
                        // isOpen and inTransaction checks keep this from running on a closed
                        // database.
                        if (db.isOpen() && db.inTransaction()) {
                            db.endTransaction();
                        }

                        callback.onSuccess(null);
                    }
                });
            }
        }
    }

    /**
     * Removes one card by info id and type, with no callback to report the outcome. In database
     * mode the row is deleted first and the cache entry is removed afterwards, inside the same
     * task.
     */
    public void delete(final long iuid, final int type) {
        if (PatchProxy.isSupport(new Object[]{iuid, new Integer(type)}, this, changeQuickRedirect, false, "f536da4a99ca29a64d657d02743f7096", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iuid, new Integer(type)}, this, changeQuickRedirect, false, "f536da4a99ca29a64d657d02743f7096", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        final String cKey = getKey(iuid, type);
        if (mDisableDBCache) {
            synchronized (mLock) {
                mCache.remove(cKey);
            }
        } else {
            mCommonDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c93ca7d3c36d3999a06d57711d8c0c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c93ca7d3c36d3999a06d57711d8c0c6", new Class[0], Void.TYPE);
                        return;
                    }
                    // Both values are bound as strings, so iuid 42 and type 1 become the arguments
                    // "42" and "1" for the info_id and type placeholders.
                    mCommonSQLiteHelper.getWritableDatabase().delete("vcard", "info_id=? AND type=?", new String[]{String.valueOf(iuid), String.valueOf(type)});
                    synchronized (mLock) {
                        mCache.remove(cKey);
                    }
                }
            });
        }
    }

    /**
     * Removes a batch of cards, or all of them when vCards is null. With the database disabled
     * only the cache changes; otherwise the table rows go first and the cache follows.
     */
    public void delete(final List<VCard> vCards) {
        if (PatchProxy.isSupport(new Object[]{vCards}, this, changeQuickRedirect, false, "6392aa037be86b6a6c8d049f3e2d90f6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vCards}, this, changeQuickRedirect, false, "6392aa037be86b6a6c8d049f3e2d90f6", new Class[]{List.class}, Void.TYPE);
        } else if (mDisableDBCache) {
            // A null list means remove everything
            if (vCards == null) {
                clear();
                return;
            }
            synchronized (mLock) {
                for (VCard vCard : vCards) {
                    mCache.remove(getKey(vCard.getInfoId(), vCard.getType()));
                }
            }
        } else {
            mCommonDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "550fd01f910d69bed119d164eb817b6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "550fd01f910d69bed119d164eb817b6a", new Class[0], Void.TYPE);
                        return;
                    }
                    SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
                    // A null list means remove everything
                    if (vCards == null) {
                        // A null where clause deletes every row of the table; clear then empties
                        // the cache to match.
                        db.delete("vcard", null, null);
                        clear();
                    } else {
                        try {
                            // Deletes one row per card in a single transaction. Cache entries are
                            // removed only after every delete has run without error, so a throwing
                            // delete leaves the cache as it was. An empty list commits an empty
                            // transaction.
                            db.beginTransaction();
                            for (VCard vCard : vCards) {
                                db.delete("vcard", "info_id=? AND type=?", new String[]{String.valueOf(vCard.getInfoId()), String.valueOf(vCard.getType())});
                            }
                            db.setTransactionSuccessful();
                            synchronized (mLock) {
                                for (VCard vCard : vCards) {
                                    mCache.remove(getKey(vCard.getInfoId(), vCard.getType()));
                                }
                            }
                        } finally {
                            // Runs on both the normal and the error path; a transaction that was
                            // never marked successful is rolled back when ended.
                            if (db.isOpen() && db.inTransaction()) {
                                db.endTransaction();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Empties only the in-memory cache. Table rows stay, and with the database enabled they are
     * read back on the next miss.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "868ce56ad9f643da6363d31e6f6d3294", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "868ce56ad9f643da6363d31e6f6d3294", new Class[0], Void.TYPE);
            return;
        }
        synchronized (mLock) {
            mCache.clear();
        }
    }

    /**
     * Has no PatchProxy guard. The flag is read at the start of each later call, and entries
     * already cached stay in place.
     */
    public void setDisableDBCache(boolean disableDBCache) {
        this.mDisableDBCache = disableDBCache;
    }

    /**
     * Reads one card from the table on the current thread; the callers run it inside executor
     * tasks. It opens the database through getWritableDatabase even though it only reads. It maps
     * the first matching row and returns null when no row matches or the cursor is null. Any
     * exception raised while mapping is printed and swallowed, and the cursor is closed on every
     * path past the null check.
     */
    private VCard getOnQueue(long iuid, int type) {
        if (PatchProxy.isSupport(new Object[]{iuid, new Integer(type)}, this, changeQuickRedirect, false, "ff94c802a2dc872184d0e74a5a582924", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, VCard.class)) {
            return (VCard) PatchProxy.accessDispatch(new Object[]{iuid, new Integer(type)}, this, changeQuickRedirect, false, "ff94c802a2dc872184d0e74a5a582924", new Class[]{Long.TYPE, Integer.TYPE}, VCard.class);
        }
        SQLiteDatabase db = mCommonSQLiteHelper.getWritableDatabase();
        Cursor cursor = db
                .query("vcard", null, "info_id=? AND type=?",
                        new String[]{String.valueOf(iuid), String.valueOf(type)}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return TinyORM.getInstance().query(VCard.class, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Joins the two values with an underscore, so iuid 12345 and type 2 give "12345_2". The
     * separator keeps pairs such as (1, 23) and (12, 3) apart as "1_23" and "12_3".
     */
    private String getKey(long iuid, int type) {
        if (PatchProxy.isSupport(new Object[]{iuid, new Integer(type)}, this, changeQuickRedirect, false, "eb2a2cf9a4bc4f6abd5d638184a6e52b", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{iuid, new Integer(type)}, this, changeQuickRedirect, false, "eb2a2cf9a4bc4f6abd5d638184a6e52b", new Class[]{Long.TYPE, Integer.TYPE}, String.class);
        }
        return iuid + "_" + type;
    }
}
