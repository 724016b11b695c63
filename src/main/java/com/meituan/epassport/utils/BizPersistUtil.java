/*
 * Keeps the signed-in account, its access and refresh tokens, tenant ids and a short login history
 * in one private SharedPreferences file, which every static method opens by the same name. Writers
 * commit with apply, and readers fall back to 0 or "" when a key is absent. saveAccountInfo and
 * refreshToken turn the relative token lifetimes they receive into absolute epoch seconds.
 * bindTenantId copies the last tenant id, which only saveAccountInfo writes and only in ERP mode.
 * The history is a JSON array of at most five accounts, newest first.
 */
package com.meituan.epassport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.RefreshToken;
import com.meituan.epassport.modules.login.model.User;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class BizPersistUtil {
    /**
     * Every method below opens this one file, so all keys share a single store.
     */
    private static final String FILE_NAME = "account_manager_sp";
    private static final String KEY_ACCT_ID = "account_id";
    private static final String KEY_PART_TYPE = "part_type";
    private static final String KEY_PART_KEY = "part_key";
    private static final String KEY_LOGIN = "account_login";
    private static final String KEY_TOKEN = "account_token";
    private static final String KEY_ISWEAKPASSWORD = "account_isWeakPassword";
    private static final String KEY_LAST_TENANT_ID = "last_tenant_id";
    private static final String KEY_BINDED_TENANT_ID = "binded_tenant_id";
    private static final String KEY_HOSTORY = "history_list";
    /**
     * Holds an absolute deadline in epoch seconds, not a duration; the same applies to
     * KEY_REFRESH_IN.
     */
    private static final String KEY_EXPIRE_IN = "expire_in";
    private static final String KEY_REFRESH_IN = "refresh_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";


    /**
     * Writes all account fields through one editor, so they land together on apply; clearUser
     * later removes only six of these keys.
     */
    public static void saveAccountInfo(Context context, User user) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(KEY_ACCT_ID, user.getBizAcctId());
        editor.putInt(KEY_PART_TYPE, user.getPartType());
        editor.putString(KEY_PART_KEY, user.getPartKey());
        editor.putString(KEY_LOGIN, user.getLogin());
        editor.putString(KEY_TOKEN, user.getAccessToken());
        editor.putInt(KEY_ISWEAKPASSWORD, user.getIsWeakPassword());
        editor.putString(KEY_REFRESH_TOKEN, user.getRefreshToken());

        // Converts each lifetime to a deadline, e.g. expireIn 7200 at time 1,700,000,000 stores
        // 1,700,007,200; the int cast keeps only the low 32 bits, so a sum above 2,147,483,647
        // wraps negative.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        editor.putInt(KEY_EXPIRE_IN, (int) (user.getExpireIn() + currentTimeStamp));
        editor.putInt(KEY_REFRESH_IN, (int) (user.getRefreshIn() + currentTimeStamp));

        // The part key doubles as the last tenant id, stored only in ERP mode; outside it, the
        // previous value stays.
        if (AccountGlobal.INSTANCE.isERP()) {
            editor.putString(KEY_LAST_TENANT_ID, user.getPartKey());
        }

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new values.
        editor.apply();
    }

    /**
     * Replaces only the token pair and their deadlines; account id, login and tenant keys stay as
     * they were.
     */
    public static void refreshToken(Context context, RefreshToken token) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_TOKEN, token.getAccessToken());
        editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());

        long currentTimeStamp = System.currentTimeMillis() / 1000;
        editor.putInt(KEY_EXPIRE_IN, (int) (token.getExpireIn() + currentTimeStamp));
        editor.putInt(KEY_REFRESH_IN, (int) (token.getRefreshIn() + currentTimeStamp));

        editor.apply();
    }

    public static void changeAccountName(Context context, String accountName) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_LOGIN, accountName);
        editor.apply();
    }

    public static void changeIsWeakPassword(Context context, int isWeakPassword) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(KEY_ISWEAKPASSWORD, isWeakPassword);
        editor.apply();
    }

    /**
     * Missing keys yield a User with id 0 and empty strings; refresh token and deadlines are not
     * part of the returned object and need their own getters.
     */
    public static User getUser(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return new User(sharedpreferences.getInt(KEY_ACCT_ID, 0),
                sharedpreferences.getInt(KEY_PART_TYPE, 0),
                sharedpreferences.getString(KEY_PART_KEY, ""),
                sharedpreferences.getString(KEY_TOKEN, ""),
                sharedpreferences.getString(KEY_LOGIN, ""),
                sharedpreferences.getInt(KEY_ISWEAKPASSWORD, 0));
    }

    public static int getAcctId(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getInt(KEY_ACCT_ID, 0);
    }

    public static String getToken(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getString(KEY_TOKEN, "");
    }

    public static String getPartKey(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getString(KEY_PART_KEY, "");
    }

    public static String getLogin(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getString(KEY_LOGIN, "");
    }

    public static int isWeakPassword(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getInt(KEY_ISWEAKPASSWORD, 0);
    }

    public static String getLastTenantId(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getString(KEY_LAST_TENANT_ID, "");
    }

    /**
     * Leaves the refresh token, both deadlines, the last and bound tenant ids and the history in
     * place.
     */
    public static void clearUser(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sharedpreferences.edit()
                .remove(KEY_ACCT_ID)
                .remove(KEY_PART_TYPE)
                .remove(KEY_PART_KEY)
                .remove(KEY_LOGIN)
                .remove(KEY_TOKEN)
                .remove(KEY_ISWEAKPASSWORD)
                .apply();
    }

    /**
     * Snapshots whatever getLastTenantId returns now, storing "" when no tenant was ever saved.
     */
    public static void bindTenantId(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_BINDED_TENANT_ID, getLastTenantId(context));
        editor.apply();
    }

    public static String getBoundTenantId(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getString(KEY_BINDED_TENANT_ID, "");
    }

    /**
     * Returns the deadline written by saveAccountInfo or refreshToken, or 0 if neither has run;
     * compare it with current epoch seconds.
     */
    public static int getExpireIn(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getInt(KEY_EXPIRE_IN, 0);
    }

    public static int getRefreshIn(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getInt(KEY_REFRESH_IN, 0);
    }

    public static String getRefreshToken(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedpreferences.getString(KEY_REFRESH_TOKEN, "");
    }

    public static void unbindTenantId(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sharedpreferences.edit().remove(KEY_BINDED_TENANT_ID).apply();
    }

    /**
     * A null or empty account is ignored without touching the stored list.
     */
    public static void saveAccountToHistory(Context context, String account) {
        if (!TextUtils.isEmpty(account)) {
            SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            String historyString = sharedpreferences.getString(KEY_HOSTORY, "");
            Gson gson = new Gson();
            Type typeToken = new TypeToken<List<String>>() {}.getType();
            try {
                // With no history yet, the stored value is "", which Gson parses to null, handled
                // just below.
                List<String> resultList = gson.fromJson(historyString, typeToken);
                if (resultList == null) {
                    resultList = new LinkedList<>();
                }
                // Removing an existing copy first moves it to the front instead of duplicating it,
                // e.g. adding "c" to [a,b,c,d,e] gives [c,a,b,d,e].
                if (resultList.contains(account)) {
                    resultList.remove(account);
                }
                resultList.add(0, account);
                List<String> subList;
                // Caps the list at five: adding "f" to [a,b,c,d,e] gives six entries and the view
                // keeps [f,a,b,c,d].
                if (resultList.size() > 5) {
                    subList = resultList.subList(0, 5);
                } else {
                    subList = resultList;
                }
                String json = gson.toJson(subList);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(KEY_HOSTORY, json);
                editor.apply();
            } catch (Exception e) {
                ELog.e("BizUtil", "JsonSyntaxException", e);
            }
        }
    }

    /**
     * Returns null when nothing is stored or the stored text is not valid JSON, so callers must
     * check for null before use.
     */
    public static List<String> getHistoryList(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String historyString = sharedpreferences.getString(KEY_HOSTORY, "");
        List<String> hisList = null;
        if (!TextUtils.isEmpty(historyString)) {
            Type typeToken = new TypeToken<List<String>>() {}.getType();
            Gson gson = new Gson();
            try {
                hisList = gson.fromJson(historyString, typeToken);
            } catch (JsonSyntaxException jsonException) {
                /*ignore*/
            }
        }
        return hisList;
    }
}
