/*
 * Store node that maps each account field to its own key in the default SharedPreferences. Loading
 * builds an account from those keys, using defaults for missing ones, and defers to the next store
 * when the token is empty. Saving writes every field, applies the edit, and then forwards the
 * save.
 */
package com.sankuai.merchant.user.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sankuai.merchant.user.BizAccount;

public class PreferenceAccountStore extends ChainAccountStore {

    @Override
    public BizAccount loadAccount(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        BizAccount account = new BizAccount(preferences.getString("bizacct_id", ""),
                preferences.getString("bizacct_token", ""),
                preferences.getString("bizacct_login", ""),
                preferences.getBoolean("bizacct_ismaster", true),
                preferences.getString("bizacct_poiid", ""),
                preferences.getString("bizacct_poiname", ""),
                preferences.getBoolean("bizacct_isweakpassword", false),
                preferences.getString("bizacct_type", ""),
                preferences.getString("bizacct_phone", ""));
        if (TextUtils.isEmpty(account.getToken())) {
            // Requires a next store; in the manager's chain this is the bare terminal node, which
            // returns null.
            return getNext().loadAccount(context);
        }
        return account;
    }

    @Override
    public void saveAccount(Context context, BizAccount account) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();

        // account must be non-null, since its getters are called directly.
        editor.putString("bizacct_id", account.getId());
        editor.putString("bizacct_token", account.getToken());
        editor.putString("bizacct_login", account.getLogin());
        editor.putString("bizacct_poiid", account.getPoiId());
        editor.putString("bizacct_poiname", account.getPoiName());
        editor.putBoolean("bizacct_ismaster", account.isMaster());
        editor.putBoolean("bizacct_isweakpassword", account.isWeakPassword());
        editor.putString("bizacct_type", account.getType());
        editor.putString("bizacct_phone", account.getPhone());
        // apply writes to disk in the background, but the new values are visible at once to a
        // later read of the same preferences.
        editor.apply();

        // In the manager's chain the next store is the terminal node, which has no successor, so
        // the save ends there.
        getNext().saveAccount(context, account);
    }

}
