/*
 * Shares one open SQLiteDatabase per SQLiteOpenHelper among many callers by counting references.
 * getInstance hands out one cached manager per helper. Each getWritableDatabase or
 * getReadableDatabase call raises the count, and only the first one opens the database.
 * closeDatabase lowers the count and closes the database at zero. Every get must be paired with
 * exactly one closeDatabase, and whichever get runs first decides the handle's mode until the
 * count returns to zero.
 */
package com.dianping.dataservice.cache.impl;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    /**
     * Filled only by getInstance; entries are never removed here.
     */
    private static ConcurrentHashMap<SQLiteOpenHelper, DatabaseManager> databaseManagers;
    private SQLiteDatabase mDatabase;
    private SQLiteOpenHelper mDatabaseHelper;
    /**
     * Gets not yet matched by closeDatabase; two gets and one close leave 1, so the handle stays
     * open.
     */
    private AtomicInteger mOpenCounter;
    /**
     * Each method first asks PatchProxy.isSupport with this field; when that returns true,
     * accessDispatch supplies the result and the method's own body is skipped.
     */
    public static transient ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "348df0d339a4998f02458f9fa2c2556e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "348df0d339a4998f02458f9fa2c2556e", new Class[0], Void.TYPE);
        } else {
            databaseManagers = new ConcurrentHashMap<>();
        }
    }

    /**
     * Synchronized on the class so two threads asking for the same new helper cannot each create
     * and store a manager.
     */
    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper helper) {
        DatabaseManager databaseManager;
        if (PatchProxy.isSupport(new Object[]{helper}, null, changeQuickRedirect, true, "ac6dcec655aa51c239ab72d1efee8d87", 4611686018427387904L, new Class[]{SQLiteOpenHelper.class}, DatabaseManager.class)) {
            databaseManager = (DatabaseManager) PatchProxy.accessDispatch(new Object[]{helper}, null, changeQuickRedirect, true, "ac6dcec655aa51c239ab72d1efee8d87", new Class[]{SQLiteOpenHelper.class}, DatabaseManager.class);
        } else if (databaseManagers.containsKey(helper)) {
            databaseManager = databaseManagers.get(helper);
        } else {
            databaseManager = new DatabaseManager(helper);
            databaseManagers.put(helper, databaseManager);
        }
        return databaseManager;
    }

    public DatabaseManager(SQLiteOpenHelper helper) {
        if (PatchProxy.isSupport(new Object[]{helper}, this, changeQuickRedirect, false, "9f67b23fde5f4134963a9ff7b92ef3be", 4611686018427387904L, new Class[]{SQLiteOpenHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{helper}, this, changeQuickRedirect, false, "9f67b23fde5f4134963a9ff7b92ef3be", new Class[]{SQLiteOpenHelper.class}, Void.TYPE);
            return;
        }
        this.mOpenCounter = new AtomicInteger();
        this.mDatabaseHelper = helper;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83ed77d8f6ea47316219e492ba9b241d", 4611686018427387904L, new Class[0], SQLiteDatabase.class)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83ed77d8f6ea47316219e492ba9b241d", new Class[0], SQLiteDatabase.class);
        } else if (this.mOpenCounter.incrementAndGet() == 1) {
            try {
                this.mDatabase = this.mDatabaseHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Undoes the increment so the next call retries the open instead of returning a
                // handle that was never set.
                this.mOpenCounter.decrementAndGet();
                throw e;
            }
            return this.mDatabase;
        } else {
            return this.mDatabase;
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afef657e9ccbbd0140248cb685444d8a", 4611686018427387904L, new Class[0], SQLiteDatabase.class)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afef657e9ccbbd0140248cb685444d8a", new Class[0], SQLiteDatabase.class);
        } else if (this.mOpenCounter.incrementAndGet() == 1) {
            try {
                this.mDatabase = this.mDatabaseHelper.getReadableDatabase();
            } catch (RuntimeException e) {
                this.mOpenCounter.decrementAndGet();
                throw e;
            }
            return this.mDatabase;
        } else {
            return this.mDatabase;
        }
    }

    public synchronized void closeDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d18551f70f8e23d48d702f955f219af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d18551f70f8e23d48d702f955f219af", new Class[0], Void.TYPE);
        } else if (this.mOpenCounter.decrementAndGet() == 0) {
            this.mDatabase.close();
        }
    }
}
