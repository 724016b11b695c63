package com.sankuai.meituan.merchant.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * The signed-in account as the data center and "mine" screens read it: the account BizAccStore
 * keeps, with the names these screens use for its parts.
 */
public class AccountManager extends BizAccData {

    public AccountManager(String id, String token, String login, boolean master, String poiId, String poiName) {
        super(id, token, login, master, poiId, poiName);
    }

    /** A copy of the stored account. */
    public static AccountManager getInstance(Context context) {
        BizAccData acc = BizAccStore.getAccount();
        return new AccountManager(acc.getId(), acc.getToken(), acc.getLogin(), acc.isMaster(), acc.getPoiId(),
                acc.getPoiName());
    }

    public static BizAccData getBizAccData() {
        return BizAccStore.getAccount();
    }

    public static void saveAccount(Context context, BizAccData account) {
        BizAccStore.saveAccount(context, account);
    }

    /** Keeps the login name a password reset ended with, so the login form opens with it. */
    public static void saveUsername(Context context, String username) {
        BizAccData acc = BizAccStore.getAccount();
        acc.setLogin(username);
        BizAccStore.saveAccount(context, acc);
    }

    /** The business account's id. */
    public String getUserId() {
        return getId();
    }

    public String getAccountName() {
        return getLogin();
    }

    /** Stores the account of a new sign-up as the signed-in one. */
    public void saveLogin(Context context, BizAccData session) {
        BizAccStore.saveAccount(context, session);
    }

    /** Stores the account of a sign-in as the signed-in one. */
    public void saveSession(Context context, BizAccData session) {
        BizAccStore.saveAccount(context, session);
    }

    /** The login name stored last (kept after a logout), or "" when there is none. */
    public String getLastUsername() {
        String login = BizAccStore.getAccount().getLogin();
        return login != null ? login : "";
    }

    /** The login name the account signed in with. */
    public String getLoginName() {
        return getLogin();
    }

    /** The master account administers all branches. */
    public boolean isAdmin() {
        return isMaster();
    }

    /** Only the master account signs the merchant promise. */
    public boolean isPromiseEnabled() {
        return isMaster();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * True when this copy's session is no longer the stored one: the stored account has logged out
     * or logged in again with another token since the copy was taken.
     */
    public boolean isExpired() {
        return !TextUtils.equals(getToken(), BizAccStore.getAccount().getToken());
    }
}
