/*
 * Keeps one per-user local database for group members, permissions, group lists, announcements and
 * at-me records, reached through a single shared instance. init stores the uid and opens the file
 * for that user. The file name is derived from the uid, and a uid of zero or less maps to a
 * default file. Each open creates a new set of table proxies that all share this object. switchDB
 * changes the user as a queued database task. checkReady reports ready only when the open file
 * matches the account that is logged in.
 */
package com.sankuai.xm.imui.controller.db;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DBConfig;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.db.DBManager;
import com.sankuai.xm.base.db.DBOpenListener;
import com.sankuai.xm.base.db.DBUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.controller.group.db.AtMeInfoDBProxy;
import com.sankuai.xm.imui.controller.group.db.GAnnouncementDBProxy;
import com.sankuai.xm.imui.controller.group.db.GListDBProxy;
import com.sankuai.xm.imui.controller.group.db.GMemberDBProxy;
import com.sankuai.xm.imui.controller.group.db.GPermitDBProxy;
import com.sankuai.xm.login.AccountManager;

public class PersonalDBProxy extends BaseDBProxy {
    private static final String DB_NAME = "imkit_personal_db.db";
    private static final int DB_VERSION = 5;

    /**
     * This field is volatile because init writes it and the switchDB task may also write it, while
     * the name and password lookups read it.
     */
    private volatile long mUser;
    private GMemberDBProxy mGMemberDBProxy;
    private GPermitDBProxy mGPermitDBProxy;
    private GListDBProxy mGListDBProxy;
    private GAnnouncementDBProxy mGAnnouncementDBProxy;
    private AtMeInfoDBProxy mAtMeInfoDBProxy;

    private PersonalDBProxy() {
    }

    /**
     * The holder class creates the instance the first time getInstance touches it, and the JVM's
     * class initialization makes this happen exactly once.
     */
    private static class HOLDER {
        public static PersonalDBProxy INSTANCE = new PersonalDBProxy();
    }

    public static PersonalDBProxy getInstance() {
        return PersonalDBProxy.HOLDER.INSTANCE;
    }

    public void init(Context context, long uid) {
        mUser = uid;
        DBConfig config = new DBConfig(DB_VERSION, new PersonalSQLiteHelper());
        config.setErrorHandler(this);
        config.setCoreThread(15);
        init(context, config, getDBNameByUid(uid));

        // mAtMeInfoDBProxy is assigned only in onInit, so this line needs onInit to have run
        // during the init call above.
        mAtMeInfoDBProxy.cleanOldInfoOnDelay(300000, IMClient.getInstance().getMessageKeepTime());
    }

    public GMemberDBProxy getGMemberDBProxy() {
        return mGMemberDBProxy;
    }

    public GPermitDBProxy getGPermitDBProxy() {
        return mGPermitDBProxy;
    }

    public GListDBProxy getGListDBProxy() {
        return mGListDBProxy;
    }

    public GAnnouncementDBProxy getGAnnouncementDBProxy() {
        return mGAnnouncementDBProxy;
    }

    public AtMeInfoDBProxy getAtMeInfoDBProxy() {
        return mAtMeInfoDBProxy;
    }

    /**
     * For example, uid 42 gives "42_imkit_personal_db.db", while uid 0 or -5 gives the default
     * name "0_imkit_personal_db.db".
     */
    public String getDBNameByUid(long uid) {
        return uid <= 0 ? getDefaultDBName() : uid + "_" + DB_NAME;
    }

    @Override
    public String getRealDBName() {
        return getDBNameByUid(mUser);
    }

    /**
     * When encryption is off, the password is empty. The default file's password is derived from
     * "0". Any other name uses the current mUser, not the uid written in that name.
     */
    @Override
    public String getDBPassword(String dbName) {
        if (!DBManager.getInstance().isOpenEncrypt()) {
            return "";
        }
        return TextUtils.equals(getDBNameByUid(0), dbName) ? DBUtils.calculatePassword(mContext, String.valueOf(0)) : DBUtils.calculatePassword(mContext, String.valueOf(mUser));
    }

    @Override
    public void onInit() {
        mGPermitDBProxy = new GPermitDBProxy(this);
        mGMemberDBProxy = new GMemberDBProxy(this);
        mGAnnouncementDBProxy = new GAnnouncementDBProxy(this);
        mGListDBProxy = new GListDBProxy(this);
        mAtMeInfoDBProxy = new AtMeInfoDBProxy(this);
    }

    @Override
    public void onOpen(DBDatabase db) {
        // Every open replaces the five table proxies with new ones, discarding any set made
        // earlier.
        onInit();
    }

    @Override
    public void onClose(DBDatabase database) {

    }

    /**
     * mUser is set inside the task rather than before it, so the new uid takes effect in order
     * with the other queued database work. The sync flag and the callback are handed to the
     * runnable.
     */
    public void switchDB(final long uid, boolean sync, Callback<Boolean> callback) {
        DBControllerRunnable runnable = new DBControllerRunnable() {
            @Override
            public void run() {
                mUser = uid;
                switchDB(getDBNameByUid(uid), callback);
            }
        };
        runnable.setSync(sync);
        runnable.setCallback(callback);
        execute(runnable);
    }

    /**
     * Any name that contains the base file name gets version 5, for example
     * "42_imkit_personal_db.db"; any other name, or null, gets -1.
     */
    @Override
    public int getDBVersion(String dbName) {
        if (dbName != null && dbName.contains(DB_NAME)) {
            return DB_VERSION;
        }
        return -1;
    }

    @Override
    public DBOpenListener getDBOpenListener() {
        return new PersonalSQLiteHelper();
    }

    @Override
    public String getDefaultDBName() {
        return "0_" + DB_NAME;
    }

    /**
     * For example, with uid 42 logged in and "0_imkit_personal_db.db" open, this returns false
     * until the file for 42 is the real one.
     */
    @Override
    public boolean checkReady() {
        // Ready when nobody is logged in. Otherwise the base must be ready, the open database must
        // not be the default, and its name must be the one for the current uid.
        return AccountManager.getInstance().getUid() <= 0
                || (super.checkReady()
                && !TextUtils.equals(getDefaultDBName(), getRealDBName())
                && TextUtils.equals(getDBNameByUid(AccountManager.getInstance().getUid()), getRealDBName()));
    }
}
