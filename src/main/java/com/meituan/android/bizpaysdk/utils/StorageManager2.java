/*
 * Wraps one CIPStorageCenter store, opened under a fixed channel name, behind a singleton for
 * reading and writing strings. initStorage must run with the Application before getString or
 * setString can reach the store; until then they return null and false. The store sits in a static
 * field shared by all instances, while the once-only flag belongs to each instance. Every method
 * first lets PatchProxy run a replacement when changeQuickRedirect supplies one.
 */
package com.meituan.android.bizpaysdk.utils;

import android.app.Application;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;


public class StorageManager2 {
    /**
     * Static, so once opened it is visible to every StorageManager2 instance, including ones whose
     * own initStorage has not run.
     */
    public static CIPStorageCenter storage;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1611414702437250302L);
    }

    public static LazySingleton<StorageManager2> instanceHolder = new LazySingleton<StorageManager2>(){
        @Override
        protected StorageManager2 create(){
            return new StorageManager2();
        }
    };

    /**
     * Set by the first initStorage call on this instance; later calls on the same instance return
     * at once.
     */
    public AtomicBoolean initialized;

    public StorageManager2() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StorageManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 2032828)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 2032828);
            return;
        }
        initialized = new AtomicBoolean(false);
    }

    public static StorageManager2 getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StorageManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 11371589)) {
            return (StorageManager2) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 11371589);
        }
        return instanceHolder.get();
    }

    public String getString(String key, String defValue) {
        Object[] params = {key, defValue};
        ChangeQuickRedirect changeQuickRedirect = StorageManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8446768)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8446768);
        }
        // Before initStorage opens the store this returns null, not defValue; for example,
        // getString("k", "d") yields null until the store exists, and after that the store's own
        // lookup and default apply.
        if (storage != null) {
            return storage.getString(key, defValue);
        }

        return null;
    }

    public boolean setString(String key, String value) {
        Object[] params = {key, value};
        ChangeQuickRedirect changeQuickRedirect = StorageManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 13837523)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 13837523)).booleanValue();
        }
        // Writes are dropped with a false result until initStorage has opened the store;
        // afterwards the store's own result is passed back.
        if (storage != null) {
            return storage.setString(key, value);
        }

        return false;
    }

    public void initStorage(Application app) {
        Object[] params = {app};
        ChangeQuickRedirect changeQuickRedirect = StorageManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4276434)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4276434);
            return;
        }
        // The flag is set before the store is opened, so a repeat call on this instance returns
        // here even if opening did not produce a store.
        if (initialized.get()) {
            return;
        }
        initialized.set(true);

        // The null check keeps an already opened static store, so the Application passed to the
        // first open is the one the store is built with.
        if (storage == null) {
            storage = CIPStorageCenter.instance(app, "KL_BIZ_PAY_SDK_CHANNEL");
        }
    }
}
