/*
 * Implements AMContactDao over a RoomDatabase. The constructor builds one insertion adapter, one
 * deletion adapter and one shared statement, and the write methods run them inside a transaction
 * on __db. Each method first asks PatchProxy whether to route the call through
 * changeQuickRedirect, and if so it returns without running its body. getAll reads every row
 * through a cursor and maps each row back into an AMContactCache. The column order in the SQL
 * strings and the constructor argument order in getAll must stay in step with the amContactCache
 * table.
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

public class AMContactDao_Impl implements AMContactDao {
    /**
     * Database that every statement, transaction and query below runs against; assigned in the
     * constructor.
     */
    public RoomDatabase __db;
    public EntityInsertionAdapter __insertionAdapterOfAMContactCache;
    public EntityDeletionOrUpdateAdapter __deletionAdapterOfAMContactCache;
    public SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Static and not initialised here, so it is null until assigned elsewhere; every method passes
     * it to PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-4985049673260672404L);
    }

    public AMContactDao_Impl(RoomDatabase db) {
        Object[] objArr = {db};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When this branch returns, the four fields below are left unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13897894)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13897894);
            return;
        }
        this.__db = db;
        this.__insertionAdapterOfAMContactCache = new EntityInsertionAdapter<AMContactCache>(db) {
            public String createQuery() {
                // INSERT OR ABORT means a row that violates a constraint, such as a repeated
                // UNIT_ID, aborts the statement and the error reaches the caller; placeholders 1
                // to 7 follow the column list in order.
                return "INSERT OR ABORT INTO `amContactCache`(`UNIT_ID`,`PUBID`,`UID`,`NAME`,`EMAIL`,`MOBILE`,`INTRODUCTION`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, AMContactCache value) {
                // Each nullable String binds SQL NULL when absent, while pubid and uid at
                // positions 2 and 3 are always bound as longs.
                if (value.getUnitId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnitId());
                }
                stmt.bindLong(2, value.getPubid());
                stmt.bindLong(3, value.getUid());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEmail());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMobile());
                }
                if (value.getIntroduction() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIntroduction());
                }
            }
        };
        this.__deletionAdapterOfAMContactCache = new EntityDeletionOrUpdateAdapter<AMContactCache>(db) {
            public String createQuery() {
                // Rows are matched on UNIT_ID alone; a null unit id binds NULL, and because NULL =
                // NULL is not true in SQL, nothing is deleted.
                return "DELETE FROM `amContactCache` WHERE `UNIT_ID` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, AMContactCache value) {
                if (value.getUnitId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnitId());
                }
            }
        };
        // A single reusable statement, acquired and released around each deleteAll call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            public String createQuery() {
                return "delete from amContactCache";
            }
        };
    }

    @Override
    public void insertAMContact(AMContactCache amContact) {
        Object[] objArr = {amContact};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 188309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 188309);
            return;
        }
        // The transaction makes the write atomic: if insert throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls it back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAMContactCache.insert(amContact);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAMContactList(List<AMContactCache> amContactCacheList) {
        Object[] objArr = {amContactCacheList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4828357)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4828357);
            return;
        }
        this.__db.beginTransaction();
        try {
            // All rows go in under one transaction, so if the third of five items fails, the first
            // two are rolled back as well; an empty list inserts nothing.
            this.__insertionAdapterOfAMContactCache.insert(amContactCacheList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(AMContactCache amContact) {
        Object[] objArr = {amContact};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7065057)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7065057);
            return;
        }
        this.__db.beginTransaction();
        try {
            // handle binds the unit id and runs the DELETE; a contact with no matching row is not
            // an error.
            this.__deletionAdapterOfAMContactCache.handle(amContact);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5059702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5059702);
            return;
        }
        // The statement is acquired before the transaction and released only after endTransaction,
        // so it is returned to the shared pool even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<AMContactCache> getAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7566127)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7566127);
        }
        // Takes no bind arguments and reads the whole table without a surrounding transaction.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from amContactCache", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Indices are looked up once before the loop, and getColumnIndexOrThrow fails at once
            // if any of the seven columns is missing.
            int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("UNIT_ID");
            int _cursorIndexOfPubid = _cursor.getColumnIndexOrThrow("PUBID");
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("UID");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("NAME");
            int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("EMAIL");
            int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("MOBILE");
            int _cursorIndexOfIntroduction = _cursor.getColumnIndexOrThrow("INTRODUCTION");
            // Sized to the row count up front; an empty table yields an empty list, never null.
            List<AMContactCache> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The argument order must match the AMContactCache constructor: unit id, pubid,
                // uid, name, email, mobile, introduction.
                AMContactCache _item = new AMContactCache(_cursor.getString(_cursorIndexOfUnitId), _cursor.getLong(_cursorIndexOfPubid), _cursor.getLong(_cursorIndexOfUid), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfEmail), _cursor.getString(_cursorIndexOfMobile), _cursor.getString(_cursorIndexOfIntroduction));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally frees both, even if mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
