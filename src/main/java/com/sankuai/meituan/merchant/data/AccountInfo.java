package com.sankuai.meituan.merchant.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * The signed-in account as the first merchant screens read it: the account BizAccStore keeps,
 * with the names these screens use for its parts.
 */
public class AccountInfo extends BizAccData {

    public AccountInfo(String id, String token, String login, boolean master, String poiId, String poiName) {
        super(id, token, login, master, poiId, poiName);
    }

    /** A copy of the stored account. */
    public static AccountInfo getInstance(Context context) {
        BizAccData acc = BizAccStore.getAccount();
        return new AccountInfo(acc.getId(), acc.getToken(), acc.getLogin(), acc.isMaster(), acc.getPoiId(),
                acc.getPoiName());
    }

    /** The account as stored in the preferences, read afresh. */
    public static AccountInfo load(Context context) {
        BizAccData acc = BizAccStore.readFromPrefs(context);
        return new AccountInfo(acc.getId(), acc.getToken(), acc.getLogin(), acc.isMaster(), acc.getPoiId(),
                acc.getPoiName());
    }

    public static void save(Context context, BizAccData account) {
        BizAccStore.saveAccount(context, account);
    }

    /** A session token is valid when there is one. */
    public static boolean isValid(String token) {
        return !TextUtils.isEmpty(token);
    }

    public String getAccountName() {
        return getLogin();
    }

    public boolean isAdmin() {
        return isMaster();
    }
}
