/*
 * Manages the IMKit database "imkit_db.db" at schema version 2 together with a VCardDBProxy
 * layered on it. getInstance returns one instance, looked up through ServiceManager on first use.
 * doInit builds a DBConfig with a CommonSQLiteHelper and a core thread count of 15, hands it to
 * the base init with the fixed name, and then runs the base doInit. onInit creates the
 * VCardDBProxy and onClose clears it. The name, version and password hooks all answer for this one
 * file, and a password is derived only when DBManager has encryption switched on.
 */
package com.sankuai.xm.im.cache;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DBConfig;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.db.DBManager;
import com.sankuai.xm.base.db.DBOpenListener;
import com.sankuai.xm.base.db.DBUtils;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.vcard.db.VCardDBProxy;

/**
 * IMKit数据库
 */
public class CommonDBProxy extends BaseDBProxy {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onInit runs, so onClose and getVCardDBProxy depend on onInit having been called
     * first.
     */
    public VCardDBProxy mVCardDBProxy;

    static {
        a.c(-919176023356380998L);
    }

    public VCardDBProxy getVCardDBProxy() {
        return mVCardDBProxy;
    }

    /**
     * Also the key for password derivation and the substring that getDBVersion matches.
     */
    public static final String DB_NAME = "imkit_db.db";
    public static final int DB_VERSION = 2;

    /**
     * INSTANCE is fetched from ServiceManager when HOLDER is first touched, which is the first
     * getInstance call, and JVM class initialization makes that lookup happen once.
     */
    private static class HOLDER {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final CommonDBProxy INSTANCE = ServiceManager.getService(CommonDBProxy.class);

        public HOLDER() {}
    }

    private void init(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5861902)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5861902);
            return;
        }
        // A fresh CommonSQLiteHelper serves version 2 here, while getDBOpenListener builds its own
        // separate instance of the same class.
        DBConfig dbConfig = new DBConfig(DB_VERSION, new CommonSQLiteHelper());
        dbConfig.setCoreThread(15);
        init(context, dbConfig, DB_NAME, false);
    }

    @Override
    public int doInit() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14064360)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14064360);
        }
        // The context comes from EnvContext, so it must be set before doInit. Configuration
        // precedes super.doInit, whose result is returned unchanged.
        init(EnvContext.get().getContext());
        return super.doInit();
    }

    @Override
    public int getDBVersion(String dbName) {
        Object[] args = {dbName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15143822)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15143822);
        }
        // Matching uses contains, so a full path such as "/data/x/imkit_db.db" also yields 2. Any
        // other name, or null, yields -1.
        if (dbName != null && dbName.contains(DB_NAME)) {
            return DB_VERSION;
        }

        return -1;
    }

    @Override
    public String getDBPassword(String dbName) {
        Object[] args = {dbName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11144941)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11144941);
        }
        // With encryption on, the password is computed from mContext and the fixed DB_NAME, never
        // from the dbName argument.
        if (!DBManager.getInstance().isOpenEncrypt()) {
            return "";
        }

        return DBUtils.calculatePassword(mContext, DB_NAME);
    }

    public static CommonDBProxy getInstance() {
        Object[] args = new Object[0];
        // This is a static method, so the redirect check passes null as the receiver.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6594929)) {
            return (CommonDBProxy) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6594929);
        }
        return HOLDER.INSTANCE;

    }

    @Override
    public DBOpenListener getDBOpenListener() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16332546)) {
            return (DBOpenListener) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16332546);
        }
        // Each call returns a new helper rather than reusing the one given to DBConfig in init.
        return new CommonSQLiteHelper();
    }

    @Override
    public String getDefaultDBName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11729544)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11729544);
        }
        return DB_NAME;
    }

    /**
     * The real name and the default name are the same fixed file name.
     */
    @Override
    public String getRealDBName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15839221)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15839221);
        }
        return DB_NAME;
    }

    @Override
    public void onInit() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7525815)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7525815);
            return;
        }
        mVCardDBProxy = new VCardDBProxy(this);
    }

    /**
     * Nothing happens on open, and unlike the other overrides no redirect check is made.
     */
    @Override
    public void onOpen(DBDatabase db){

    }

    @Override
    public void onClose(DBDatabase db) {
        Object[] args = {db};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15296209)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15296209);
            return;
        }
        // The field keeps the same VCardDBProxy after clearing, so a later reopen works with that
        // object without onInit running again.
        mVCardDBProxy.clear();
    }


    public void openDB() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14794588)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14794588);
            return;
        }
        // Opens the default database by its fixed name and passes null as the base openDB's second
        // argument.
        openDB(DB_NAME,null);
    }
}
