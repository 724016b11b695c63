/*
 * Keeps one cached account record in memory, backed by six keys in the default shared preferences.
 * Reads go through getAccount, which loads from preferences on first use if initAccount was not
 * called. Writes go through saveAccount, which stores to preferences first and then updates the
 * cached object.
 */
package com.sankuai.meituan.merchant.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sankuai.merchant.MerchantApplication;

import unnamed.UiUtil;

public class BizAccStore {
    /**
     * It is volatile so that the double-checked null test in getAccount sees a fully built object
     * when another thread assigned it.
     */
    private static volatile BizAccData account;

    private BizAccStore() {
    }

    public static void initAccount(Context context) {
        account = readFromPrefs(context);
    }

    public static BizAccData getAccount() {
        if (account == null) {
            synchronized (BizAccStore.class) {
                // Checked again inside the lock so that two threads racing past the first test
                // load preferences only once. Since readFromPrefs always builds a new object,
                // getAccount never returns null.
                if (account == null)
                    account = readFromPrefs(MerchantApplication.getInstance());
            }
        }
        return account;
    }

    public static boolean isLoggedIn() {
        // Logged in means a non-empty token. An account read from empty preferences has the token
        // "" and so reports false.
        return !TextUtils.isEmpty(getAccount().getToken());
    }

    public static void saveAccount(Context context, BizAccData newAcc) {
        saveToPrefs(context, newAcc);
        // The existing object is updated field by field rather than replaced, so callers that kept
        // the reference from getAccount see the new values.
        if (account == null)
            account = new BizAccData(newAcc.getId(), newAcc.getToken(), newAcc.getLogin(), newAcc.isMaster(), newAcc.getPoiId(), newAcc.getPoiName());
        else {
            account.setId(newAcc.getId());
            account.setLogin(newAcc.getLogin());
            account.setMaster(newAcc.isMaster());
            account.setPoiId(newAcc.getPoiId());
            account.setToken(newAcc.getToken());
            account.setPoiName(newAcc.getPoiName());
        }
    }

    /**
     * Writes all six keys in one editor and passes it to UiUtil.commitEditor.
     */
    public static void saveToPrefs(Context context, BizAccData newAcc) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bizacct_id", newAcc.getId());
        editor.putString("bizacct_token", newAcc.getToken());
        editor.putString("bizacct_login", newAcc.getLogin());
        editor.putString("bizacct_poiid", newAcc.getPoiId());
        editor.putString("bizacct_poiname", newAcc.getPoiName());
        editor.putBoolean("bizacct_ismaster", newAcc.isMaster());
        UiUtil.commitEditor(editor);
    }

    public static BizAccData readFromPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys read as empty strings, except the master flag, which defaults to true.
        return new BizAccData(prefs.getString("bizacct_id", ""),
                prefs.getString("bizacct_token", ""),
                prefs.getString("bizacct_login", ""),
                prefs.getBoolean("bizacct_ismaster", true),
                prefs.getString("bizacct_poiid", ""),
                prefs.getString("bizacct_poiname", ""));
    }
}
