/*
 * Process-wide holder for the kit's SQLite helper and VCard database proxy, created lazily through
 * the nested HOLDER class. init must run first, since until then every getter returns null. It
 * builds the helper for DB_NAME at version 1 and passes both itself and the helper to
 * VCardDBProxy. execute runs a task on the caller's thread right away, and any Exception is logged
 * and swallowed.
 */
package com.sankuai.xm.ui.controller.db;

import android.content.Context;

import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.ui.controller.vcard.db.VCardDBProxy;

public class CommonDBProxy {
    private Context mContext;
    private CommonSQLiteHelper mCommonSQLiteHelper;
    private VCardDBProxy mVCardDBProxy;
    public static CommonDBProxy getInstance() {
        return HOLDER.INSTANCE;
    }

    public CommonDBProxy() {
    }

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "imkit_db.db";

    public void init(Context context) {
        mContext = context;
        mCommonSQLiteHelper = new CommonSQLiteHelper(context, DB_NAME, DB_VERSION);
        mVCardDBProxy = new VCardDBProxy(this, mCommonSQLiteHelper);
    }

    public Context getContext() {
        return mContext;
    }

    public CommonSQLiteHelper getSQLiteHelper() {
        return mCommonSQLiteHelper;
    }

    public VCardDBProxy getVCardDBProxy() {
        return mVCardDBProxy;
    }

    public boolean execute(Runnable aRunnable) {
        boolean result = false;
        if (aRunnable != null) {
            result = executeOnQueue(aRunnable);
        }
        return result;
    }

    /**
     * The task runs synchronously here. A true result means only that a non-null task was run,
     * even if it threw.
     */
    public boolean executeOnQueue(Runnable aRunnable) {
        boolean result = false;
        if (aRunnable != null) {
            runWithCatch(aRunnable);
            result = true;
        }
        return result;
    }

    private void runWithCatch(Runnable command) {
        try {
            command.run();
        } catch (Exception ex) {
            IMLog.e(ex);
        }
    }

    private static class HOLDER {
        public static CommonDBProxy INSTANCE = new CommonDBProxy();
    }
}
