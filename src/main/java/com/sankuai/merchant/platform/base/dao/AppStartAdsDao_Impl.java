/*
 * Stores, changes and reads rows of the APP_START_ADS_ENTITY table in the Room database passed to
 * the constructor. The constructor builds one reusable statement holder per write (insert, delete
 * by ID, update by ID and delete-all). Each write method runs its holder inside its own
 * transaction on the shared __db and commits only if the statement returns without throwing. Each
 * of the three read methods acquires a pooled query and binds its arguments. It then copies every
 * cursor row into a new AppStartAdsEntity by the same eleven-column mapping, closing the cursor
 * and releasing the query in finally. Every public method, the constructor included, first asks
 * PatchProxy whether a replacement is registered and, if so, hands the call to it instead of
 * running its own body.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;

public class AppStartAdsDao_Impl implements AppStartAdsDao {
    /**
     * Passed to PatchProxy.isSupport at the top of every method here to decide whether a
     * replacement runs instead of the body. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The database that every adapter, statement and query below runs against. The adapters are
     * built on this same instance, so their writes happen inside the transaction each method opens
     * on it.
     */
    public RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insertAds call. It pairs the INSERT text
     * with the bind order for all eleven columns.
     */
    public EntityInsertionAdapter __insertionAdapterOfAppStartAdsEntity;
    /**
     * Reused by every delete call; it matches rows on ID only.
     */
    public EntityDeletionOrUpdateAdapter __deletionAdapterOfAppStartAdsEntity;
    /**
     * Reused by every updateAds call; it rewrites the row whose ID equals the entity's ID.
     */
    public EntityDeletionOrUpdateAdapter __updateAdapterOfAppStartAdsEntity;
    /**
     * Parameterless statement that deleteAll acquires before its transaction and releases
     * afterwards.
     */
    public SharedSQLiteStatement __preparedStmtOfDeleteAll;

    static {
        a.c(3435897844845566822L);
    }

    public AppStartAdsDao_Impl(RoomDatabase roomDatabase) {
        Object[] objArr = {roomDatabase};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this constructor, the call is handed to it and
        // none of the fields below are set. The same check opens every method in this class.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3760543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3760543);
            return;
        }
        this.__db = roomDatabase;
        this.__insertionAdapterOfAppStartAdsEntity = new EntityInsertionAdapter<AppStartAdsEntity>(roomDatabase) {


            @Override
            public String createQuery() {
                // nullif(?, 0) turns an ID of 0 into NULL, while any other ID is stored as given.
                // For example, nullif(0, 0) is NULL and nullif(5, 0) is 5. If ID is the table's
                // integer primary key, SQLite then picks the key for an entity whose id is still
                // 0. OR ABORT makes a constraint conflict fail the statement with an exception.
                return "INSERT OR ABORT INTO `APP_START_ADS_ENTITY`(`ID`,`INDEX`,`IMG_URL`,`LOCAL_PATH`,`REDIRECT_URL`,`TITLE`,`NAME`,`KEYWORD`,`GA`,`AD_ID`,`C_TIME`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement hVar, AppStartAdsEntity appStartAdsEntity) {
                // Placeholders are 1-based and must follow the column list in createQuery, from 1
                // for ID to 11 for C_TIME. Reordering one side without the other would store
                // values in the wrong columns.
                hVar.bindLong(1, appStartAdsEntity.getId());
                hVar.bindLong(2, appStartAdsEntity.getIndex());
                // Each text field binds SQL NULL when its getter returns null, so a missing value
                // is stored as NULL rather than being handed to bindString.
                if (appStartAdsEntity.getImg_url() == null) {
                    hVar.bindNull(3);
                } else {
                    hVar.bindString(3, appStartAdsEntity.getImg_url());
                }
                if (appStartAdsEntity.getLocal_path() == null) {
                    hVar.bindNull(4);
                } else {
                    hVar.bindString(4, appStartAdsEntity.getLocal_path());
                }
                if (appStartAdsEntity.getRedirect_url() == null) {
                    hVar.bindNull(5);
                } else {
                    hVar.bindString(5, appStartAdsEntity.getRedirect_url());
                }
                if (appStartAdsEntity.getTitle() == null) {
                    hVar.bindNull(6);
                } else {
                    hVar.bindString(6, appStartAdsEntity.getTitle());
                }
                if (appStartAdsEntity.getName() == null) {
                    hVar.bindNull(7);
                } else {
                    hVar.bindString(7, appStartAdsEntity.getName());
                }
                if (appStartAdsEntity.getKeyword() == null) {
                    hVar.bindNull(8);
                } else {
                    hVar.bindString(8, appStartAdsEntity.getKeyword());
                }
                if (appStartAdsEntity.getGa() == null) {
                    hVar.bindNull(9);
                } else {
                    hVar.bindString(9, appStartAdsEntity.getGa());
                }
                // ad_id and c_time are numeric and need no null branch. The queries below read
                // ad_id back with getInt and c_time with getLong.
                hVar.bindLong(10, appStartAdsEntity.getAd_id());
                hVar.bindLong(11, appStartAdsEntity.getC_time());
            }
        };
        // Only the ID is bound, so the other fields of the passed entity play no part. An ID with
        // no row deletes nothing and raises no error.
        this.__deletionAdapterOfAppStartAdsEntity = new EntityDeletionOrUpdateAdapter<AppStartAdsEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `APP_START_ADS_ENTITY` WHERE `ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement hVar, AppStartAdsEntity appStartAdsEntity) {
                hVar.bindLong(1, appStartAdsEntity.getId());
            }
        };
        this.__updateAdapterOfAppStartAdsEntity = new EntityDeletionOrUpdateAdapter<AppStartAdsEntity>(roomDatabase) {


            @Override
            public String createQuery() {
                // Twelve placeholders: the first eleven are the SET values in insert order and the
                // twelfth is the WHERE key. For an entity with id 7, slots 1 and 12 both get 7, so
                // the row keeps ID 7. If no row has ID 7, nothing changes and no row is added.
                return "UPDATE OR ABORT `APP_START_ADS_ENTITY` SET `ID` = ?,`INDEX` = ?,`IMG_URL` = ?,`LOCAL_PATH` = ?,`REDIRECT_URL` = ?,`TITLE` = ?,`NAME` = ?,`KEYWORD` = ?,`GA` = ?,`AD_ID` = ?,`C_TIME` = ? WHERE `ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement hVar, AppStartAdsEntity appStartAdsEntity) {
                hVar.bindLong(1, appStartAdsEntity.getId());
                hVar.bindLong(2, appStartAdsEntity.getIndex());
                if (appStartAdsEntity.getImg_url() == null) {
                    hVar.bindNull(3);
                } else {
                    hVar.bindString(3, appStartAdsEntity.getImg_url());
                }
                if (appStartAdsEntity.getLocal_path() == null) {
                    hVar.bindNull(4);
                } else {
                    hVar.bindString(4, appStartAdsEntity.getLocal_path());
                }
                if (appStartAdsEntity.getRedirect_url() == null) {
                    hVar.bindNull(5);
                } else {
                    hVar.bindString(5, appStartAdsEntity.getRedirect_url());
                }
                if (appStartAdsEntity.getTitle() == null) {
                    hVar.bindNull(6);
                } else {
                    hVar.bindString(6, appStartAdsEntity.getTitle());
                }
                if (appStartAdsEntity.getName() == null) {
                    hVar.bindNull(7);
                } else {
                    hVar.bindString(7, appStartAdsEntity.getName());
                }
                if (appStartAdsEntity.getKeyword() == null) {
                    hVar.bindNull(8);
                } else {
                    hVar.bindString(8, appStartAdsEntity.getKeyword());
                }
                if (appStartAdsEntity.getGa() == null) {
                    hVar.bindNull(9);
                } else {
                    hVar.bindString(9, appStartAdsEntity.getGa());
                }
                hVar.bindLong(10, appStartAdsEntity.getAd_id());
                hVar.bindLong(11, appStartAdsEntity.getC_time());
                // The WHERE slot takes the same id as slot 1, and this is what selects the row to
                // rewrite.
                hVar.bindLong(12, appStartAdsEntity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {


            @Override
            public String createQuery() {
                // No WHERE clause, so every row of the table is removed.
                return "delete from APP_START_ADS_ENTITY";
            }
        };
    }

    @Override
    public void insertAds(AppStartAdsEntity appStartAdsEntity) {
        Object[] objArr = {appStartAdsEntity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8651060)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8651060);
            return;
        }
        // The transaction begins before the write and ends in finally. setTransactionSuccessful
        // runs only if the insert returns, so when the insert throws (for example on an OR ABORT
        // conflict), endTransaction rolls the change back and the exception still reaches the
        // caller.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppStartAdsEntity.insert(appStartAdsEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(AppStartAdsEntity appStartAdsEntity) {
        Object[] objArr = {appStartAdsEntity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15114711)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15114711);
            return;
        }
        this.__db.beginTransaction();
        try {
            // handle runs the DELETE bound to this entity's ID inside the transaction opened
            // above.
            this.__deletionAdapterOfAppStartAdsEntity.handle(appStartAdsEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAds(AppStartAdsEntity appStartAdsEntity) {
        Object[] objArr = {appStartAdsEntity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9072053)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9072053);
            return;
        }
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE bound to this entity's ID; an entity with no matching row is
            // not inserted.
            this.__updateAdapterOfAppStartAdsEntity.handle(appStartAdsEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16195941)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16195941);
            return;
        }
        // The statement is acquired before the transaction and released in finally after
        // endTransaction. This returns it to its holder even when executeUpdateDelete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // On an empty table this removes nothing and raises no error.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public List<AppStartAdsEntity> getAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8741881)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8741881);
        }
        // The 0 is the number of arguments. There is no ORDER BY, so rows come in no set order,
        // and the read runs outside any transaction.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from APP_START_ADS_ENTITY", 0);
        Cursor query = this.__db.query(acquire);
        try {
            // Column positions are looked up by name once, before the loop. A column missing from
            // the result makes getColumnIndexOrThrow throw IllegalArgumentException, and the
            // finally still closes the cursor.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("ID");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("INDEX");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("IMG_URL");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("LOCAL_PATH");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("REDIRECT_URL");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("TITLE");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("NAME");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("KEYWORD");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("GA");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("AD_ID");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("C_TIME");
            // Presized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                AppStartAdsEntity appStartAdsEntity = new AppStartAdsEntity();
                appStartAdsEntity.setId(query.getLong(columnIndexOrThrow));
                appStartAdsEntity.setIndex(query.getInt(columnIndexOrThrow2));
                // getString returns null for a NULL column, so text fields inserted as null come
                // back as null.
                appStartAdsEntity.setImg_url(query.getString(columnIndexOrThrow3));
                appStartAdsEntity.setLocal_path(query.getString(columnIndexOrThrow4));
                appStartAdsEntity.setRedirect_url(query.getString(columnIndexOrThrow5));
                appStartAdsEntity.setTitle(query.getString(columnIndexOrThrow6));
                appStartAdsEntity.setName(query.getString(columnIndexOrThrow7));
                appStartAdsEntity.setKeyword(query.getString(columnIndexOrThrow8));
                appStartAdsEntity.setGa(query.getString(columnIndexOrThrow9));
                // AD_ID comes back through getInt, matching the int that getAdsByAdId and
                // getAdsByEntity take for it.
                appStartAdsEntity.setAd_id(query.getInt(columnIndexOrThrow10));
                appStartAdsEntity.setC_time(query.getLong(columnIndexOrThrow11));
                arrayList.add(appStartAdsEntity);
            }
            return arrayList;
        } finally {
            // Both steps run even when mapping throws. release hands the RoomSQLiteQuery back to
            // Room's pool, so it must not be used after this.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<AppStartAdsEntity> getAdsByEntity(String str, String str2, String str3, String str4, String str5, String str6, String str7, int i) {
        Object[] objArr = {str, str2, str3, str4, str5, str6, str7, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3519291)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3519291);
        }
        // Eight placeholders, one per argument in order, and a row must match all eight; ID, INDEX
        // and C_TIME are not compared. A null argument binds NULL, and since col = NULL is never
        // true in SQL, a null argument matches no row, even a row whose column is NULL.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from APP_START_ADS_ENTITY where IMG_URL = ? and LOCAL_PATH = ? and REDIRECT_URL = ? and TITLE = ? and NAME= ? and KEYWORD=? and GA = ? and AD_ID=?", 8);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        if (str3 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str3);
        }
        if (str4 == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str4);
        }
        if (str5 == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, str5);
        }
        if (str6 == null) {
            acquire.bindNull(6);
        } else {
            acquire.bindString(6, str6);
        }
        if (str7 == null) {
            acquire.bindNull(7);
        } else {
            acquire.bindString(7, str7);
        }
        // The int widens to long without loss; for example, i = 42 binds 42L to AD_ID.
        acquire.bindLong(8, (long) i);
        Cursor query = this.__db.query(acquire);
        try {
            // Same eleven-column mapping as getAll and getAdsByAdId. A change to the entity's
            // columns has to be made in all three copies and in the insert and update adapters.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("ID");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("INDEX");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("IMG_URL");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("LOCAL_PATH");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("REDIRECT_URL");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("TITLE");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("NAME");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("KEYWORD");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("GA");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("AD_ID");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("C_TIME");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                AppStartAdsEntity appStartAdsEntity = new AppStartAdsEntity();
                appStartAdsEntity.setId(query.getLong(columnIndexOrThrow));
                appStartAdsEntity.setIndex(query.getInt(columnIndexOrThrow2));
                appStartAdsEntity.setImg_url(query.getString(columnIndexOrThrow3));
                appStartAdsEntity.setLocal_path(query.getString(columnIndexOrThrow4));
                appStartAdsEntity.setRedirect_url(query.getString(columnIndexOrThrow5));
                appStartAdsEntity.setTitle(query.getString(columnIndexOrThrow6));
                appStartAdsEntity.setName(query.getString(columnIndexOrThrow7));
                appStartAdsEntity.setKeyword(query.getString(columnIndexOrThrow8));
                appStartAdsEntity.setGa(query.getString(columnIndexOrThrow9));
                appStartAdsEntity.setAd_id(query.getInt(columnIndexOrThrow10));
                appStartAdsEntity.setC_time(query.getLong(columnIndexOrThrow11));
                arrayList.add(appStartAdsEntity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<AppStartAdsEntity> getAdsByAdId(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16370189)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16370189);
        }
        // One placeholder, for AD_ID. The result holds every row with that AD_ID, however many
        // there are, and is empty when none match.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from APP_START_ADS_ENTITY where AD_ID = ?", 1);
        acquire.bindLong(1, (long) i);
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("ID");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("INDEX");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("IMG_URL");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("LOCAL_PATH");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("REDIRECT_URL");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("TITLE");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("NAME");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("KEYWORD");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("GA");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("AD_ID");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("C_TIME");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                AppStartAdsEntity appStartAdsEntity = new AppStartAdsEntity();
                appStartAdsEntity.setId(query.getLong(columnIndexOrThrow));
                appStartAdsEntity.setIndex(query.getInt(columnIndexOrThrow2));
                appStartAdsEntity.setImg_url(query.getString(columnIndexOrThrow3));
                appStartAdsEntity.setLocal_path(query.getString(columnIndexOrThrow4));
                appStartAdsEntity.setRedirect_url(query.getString(columnIndexOrThrow5));
                appStartAdsEntity.setTitle(query.getString(columnIndexOrThrow6));
                appStartAdsEntity.setName(query.getString(columnIndexOrThrow7));
                appStartAdsEntity.setKeyword(query.getString(columnIndexOrThrow8));
                appStartAdsEntity.setGa(query.getString(columnIndexOrThrow9));
                appStartAdsEntity.setAd_id(query.getInt(columnIndexOrThrow10));
                appStartAdsEntity.setC_time(query.getLong(columnIndexOrThrow11));
                arrayList.add(appStartAdsEntity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
