/*
 * Maps a third-party passport id to an IM user id, both for the current process and across
 * restarts. bindPassportAndUid, which should be called after login succeeds, stores the latest
 * pair in memory and also writes the uid to shared preferences under a key made of a fixed prefix
 * plus the passport. getUidOfPassport asks the provider for the current passport and checks the
 * in-memory pair first. If that misses, it reads preferences and caches what it finds there, and
 * it returns 0 when no uid is known. The in-memory pair is guarded by the instance lock.
 */
package com.sankuai.xm.imui.controller.passport;

import android.text.TextUtils;

import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.login.AccountManager;

/**
 * Passport控制器
 */
public class PassportController {

    private static final PassportController sInstance = new PassportController();

    private static final String PASSPORT_PREFIX = "xm_sdk_passport_";

    private PassportProvider mProvider;
    private PassportInfo mPassportInfo; // 第三方Passport和IM UID的关联

    public static PassportController getInstance() {
        return sInstance;
    }

    /**
     * 设置PassportProvider, 不设置则使用默认的PassportProvider
     */
    public void setPassportProvider(PassportProvider provider) {
        mProvider = provider;
    }

    public PassportProvider getPassportProvider() {
        // With no provider set, each call returns a fresh DefaultPassportProvider instead of
        // keeping one.
        return mProvider == null ? new DefaultPassportProvider() : mProvider;
    }

    /**
     * 用户第三方ID, 即passport, 登录成功以后需要将passport和UID通知IM层
     *
     * @param uid        IM user id
     * @param passportId 第三方passport id
     */
    public void bindPassportAndUid(long uid, String passportId) {
        // Only the in-memory swap is locked; the preference write below runs outside the lock, and
        // apply() persists it asynchronously.
        synchronized (this) {
            mPassportInfo = new PassportInfo();
            mPassportInfo.passport = passportId;
            mPassportInfo.uid = uid;
        }
        String key = PASSPORT_PREFIX + passportId;
        ElephantSharedPreference.getInstance().edit().putLong(key, uid).apply();
    }

    public long getUidOfPassport() {
        String passport = getPassportProvider().requireCurrentPassport();
        if (TextUtils.isEmpty(passport)) {
            IMUILog.w("DefaultPassportProvider::getUidOfPassport, " + passport + "/" + 0);
            return 0;
        }

        long uid;
        synchronized (this) {
            // A cached pair counts only if its passport matches the current one, so a pair left
            // from another account yields 0 here.
            uid = mPassportInfo != null && TextUtils.equals(passport, mPassportInfo.passport) ? mPassportInfo.uid : 0;
        }

        // A uid of 0 is treated as a miss, so a passport with no stored entry gets 0 cached and is
        // looked up in preferences again on every call.
        if (uid == 0) {
            String key = PASSPORT_PREFIX + passport;
            uid = ElephantSharedPreference.getInstance().getLong(key, 0);
            synchronized (this) {
                mPassportInfo = new PassportInfo();
                mPassportInfo.passport = passport;
                mPassportInfo.uid = uid;
            }
        }
        return uid;
    }

    public class PassportInfo {
        public String passport;
        public long uid;

        private PassportInfo() {
        }
    }

    public class DefaultPassportProvider implements PassportProvider {

        private DefaultPassportProvider() {
        }

        @Override
        public String requireCurrentPassport() {
            String passport = AccountManager.getInstance().getPassport();
            // With app id 1, a nonzero IM uid and an empty passport, the IM uid becomes the
            // passport; for example, uid 42 gives "42". Otherwise the account passport is returned
            // unchanged.
            return (AccountManager.getInstance().getAppId() == 1 && IMClient.getInstance().getUid() != 0) && TextUtils.isEmpty(passport) ? String.valueOf(IMClient.getInstance().getUid()) : passport;
        }

        @Override
        public boolean isPassportUsable() {
            IMUILog.d("DefaultPassportProvider::isPassportUsable, " + AccountManager.getInstance().getPassport() + "/" + IMUIManager.getInstance().getCurrentThirdUserId());
            // Usable only after IM UI init finishes, and then if any one holds: app id 1 with a
            // nonzero IM uid, no current third-party user id, or a non-empty account passport
            // equal to that user id.
            return IMUIManager.getInstance().initFinished() && ((AccountManager.getInstance().getAppId() == 1 && IMClient.getInstance().getUid() != 0) || TextUtils.isEmpty(IMUIManager.getInstance().getCurrentThirdUserId()) || (!TextUtils.isEmpty(AccountManager.getInstance().getPassport()) && TextUtils.equals(AccountManager.getInstance().getPassport(), IMUIManager.getInstance().getCurrentThirdUserId())));
        }
    }
}
