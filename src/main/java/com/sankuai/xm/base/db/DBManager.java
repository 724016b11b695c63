package com.sankuai.xm.base.db;

import android.content.Context;

/**
 * The SDK's database settings shared by every BaseDBProxy: the app context and whether the
 * databases are to be kept encrypted (startDataMigrateByDBName sets it at the end of the SDK's
 * init; the proxies then derive their passwords with DBUtils).
 */
public class DBManager {

    /** Told about the migration of the databases between plain and encrypted form. */
    public interface IDataMigrateListener {
    }

    private static final DBManager INSTANCE = new DBManager();

    private volatile Context mContext;
    private volatile boolean mOpenEncrypt;

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** Whether the databases are to be encrypted (their passwords then come from DBUtils). */
    public boolean isOpenEncrypt() {
        return mOpenEncrypt;
    }

    /**
     * Sets whether the databases are kept encrypted (encrypt) from now on; deleteOld asks to drop
     * the copies of the other form, of which the platform database here keeps none.
     */
    public void startDataMigrateByDBName(boolean encrypt, boolean deleteOld) {
        mOpenEncrypt = encrypt;
    }
}
