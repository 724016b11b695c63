/*
 * Shares one open SQLiteDatabase per SQLiteOpenHelper among callers by counting how many have
 * acquired it. getInstance returns the single tracker for a helper. acquireReadable or
 * acquireWritable raise the count and open the database only when it goes from 0 to 1. release
 * lowers the count and closes the database when it returns to 0, so each acquire must be matched
 * by exactly one release.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RefCountedDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by helper object, so two distinct helper objects get separate counters and handles.
     */
    public static ConcurrentHashMap<SQLiteOpenHelper, RefCountedDatabase> instances;
    /**
     * Number of outstanding acquires; the database is open while this is above zero.
     */
    public AtomicInteger refCount;
    /**
     * Handle opened by the first acquire and returned to every later acquire until the count drops
     * back to zero.
     */
    public SQLiteDatabase database;
    public SQLiteOpenHelper helper;

    public RefCountedDatabase(SQLiteOpenHelper sQLiteOpenHelper) {
        Object[] objArr = {sQLiteOpenHelper};
        ChangeQuickRedirect changeQuickRedirect = RefCountedDatabase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 613677)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 613677);
            return;
        }
        this.refCount = new AtomicInteger();
        this.helper = sQLiteOpenHelper;
    }

    static {
        com.meituan.android.paladin.a.c(-2058999822531954239L);
        instances = new ConcurrentHashMap<>();
    }

    public synchronized SQLiteDatabase acquireReadable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RefCountedDatabase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15715305)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15715305);
        }
        // Only the first acquire opens the database. For example, acquireReadable then
        // acquireWritable gives counts 1 and 2, and the second call returns the handle the first
        // one got from getReadableDatabase.
        if (this.refCount.incrementAndGet() == 1) {
            this.database = this.helper.getReadableDatabase();
        }
        return this.database;
    }

    public synchronized SQLiteDatabase acquireWritable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RefCountedDatabase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14808211)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14808211);
        }
        if (this.refCount.incrementAndGet() == 1) {
            this.database = this.helper.getWritableDatabase();
        }
        return this.database;
    }

    public static synchronized RefCountedDatabase getInstance(SQLiteOpenHelper sQLiteOpenHelper) {
        Object[] objArr = {sQLiteOpenHelper};
        ChangeQuickRedirect changeQuickRedirect = RefCountedDatabase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9815740)) {
            return (RefCountedDatabase) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9815740);
        }
        RefCountedDatabase refCountedDatabase;
        // Runs under the class lock, so two threads asking for the same helper get the same
        // instance.
        if (instances.containsKey(sQLiteOpenHelper)) {
            refCountedDatabase = instances.get(sQLiteOpenHelper);
        } else {
            refCountedDatabase = new RefCountedDatabase(sQLiteOpenHelper);
            instances.put(sQLiteOpenHelper, refCountedDatabase);
        }
        return refCountedDatabase;
    }

    public synchronized void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RefCountedDatabase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1429335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1429335);
        } else if (this.refCount.decrementAndGet() == 0) {
            // After closing, the field still holds the closed handle until the next 0-to-1 acquire
            // replaces it.
            this.database.close();
        }
    }
}
