package com.meituan.epassport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.modules.login.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The login screens' store, kept in the app's preferences: the signed-in user (none until a login
 * saves one), the account names used here (latest first) with any remembered password, and the
 * last tenant (part key) signed in to.
 */
public class UserStorage {
    private static final String PREFS = "epassport_user_storage";
    private static final String KEY_USER = "user";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_LAST_LOGIN = "last_login";
    private static final String KEY_TENANT = "tenant";
    private static final String KEY_TOKEN_MODEL = "token_model";
    private static final int MAX_ACCOUNTS = 10;
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------ the signed-in user

    public static void saveUser(Context context, User user) {
        if (context == null || user == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit().putString(KEY_USER, GSON.toJson(user));
        if (!TextUtils.isEmpty(user.getPartKey())) {
            editor.putString(KEY_TENANT, user.getPartKey());
        }
        editor.apply();
        saveLogin(context, user.getLogin());
    }

    public static void save(Context context, User user) {
        saveUser(context, user);
    }

    /** The signed-in user; null when nobody is signed in. */
    public static User getUser(Context context) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY_USER, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, User.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The signed-in account as the gateway login answered it (token and account), kept by the
     * gateway screens; null when none was kept.
     */
    public static TokenBaseModel getTokenModel(Context context) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY_TOKEN_MODEL, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, TokenBaseModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveUser(Context context, TokenBaseModel model) {
        if (context == null || model == null) {
            return;
        }
        prefs(context).edit().putString(KEY_TOKEN_MODEL, GSON.toJson(model)).apply();
        if (model.getBizAcct() != null) {
            saveLogin(context, model.getBizAcct().getLogin());
        }
    }

    public static void clearUser(Context context) {
        if (context != null) {
            prefs(context).edit().remove(KEY_USER).remove(KEY_TOKEN_MODEL).apply();
        }
    }

    /** Marks the signed-in user's password as weak (1) or not (0). */
    public static void setPasswordStatus(Context context, int weak) {
        User user = getUser(context);
        if (user != null) {
            user.setIsWeakPassword(weak);
            prefs(context).edit().putString(KEY_USER, GSON.toJson(user)).apply();
        }
    }

    /** The login is done (0) or still waits for a step such as a password change (1). */
    public static void setLoginStatus(Context context, int status) {
        setPasswordStatus(context, status);
    }

    public static String getContactName(Context context) {
        User user = getUser(context);
        return user == null ? "" : user.getContact();
    }

    // ------------------------------------------------------------------ tenant

    public static String getPartKey(Context context) {
        return context == null ? "" : prefs(context).getString(KEY_TENANT, "");
    }

    public static String getTenant(Context context) {
        return getPartKey(context);
    }

    public static String getLastTenant(Context context) {
        return getPartKey(context);
    }

    // ------------------------------------------------------------------ account names used here

    private static LinkedHashMap<String, AccountSavingInfo> accounts(Context context) {
        String json = prefs(context).getString(KEY_ACCOUNTS, null);
        if (TextUtils.isEmpty(json)) {
            return new LinkedHashMap<>();
        }
        try {
            LinkedHashMap<String, AccountSavingInfo> map = GSON.fromJson(json,
                    new TypeToken<LinkedHashMap<String, AccountSavingInfo>>() {
                    }.getType());
            return map == null ? new LinkedHashMap<>() : map;
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }

    private static void putAccount(Context context, String login, AccountSavingInfo info) {
        if (context == null || TextUtils.isEmpty(login)) {
            return;
        }
        LinkedHashMap<String, AccountSavingInfo> map = accounts(context);
        AccountSavingInfo old = map.remove(login);
        map.put(login, info != null ? info : (old != null ? old : new AccountSavingInfo("", 0)));
        while (map.size() > MAX_ACCOUNTS) {
            map.remove(map.keySet().iterator().next());
        }
        prefs(context).edit().putString(KEY_ACCOUNTS, GSON.toJson(map)).apply();
    }

    /** Keeps an account name (its remembered password, if any, stays). */
    public static void saveLogin(Context context, String login) {
        putAccount(context, login, null);
    }

    public static void saveLastLogin(Context context, String login) {
        saveLogin(context, login);
        if (context != null && !TextUtils.isEmpty(login)) {
            prefs(context).edit().putString(KEY_LAST_LOGIN, login).apply();
        }
    }

    /** Keeps the account of a login, with its password only when it is to be remembered. */
    public static void saveLoginInfo(Context context, AccountLoginInfo info) {
        if (context == null || info == null) {
            return;
        }
        boolean remember = info.getRememberPwd() == 1;
        putAccount(context, info.getLogin(), new AccountSavingInfo(remember ? info.getPassword() : "",
                info.getRememberPwd()));
        if (!TextUtils.isEmpty(info.getPartKey())) {
            prefs(context).edit().putString(KEY_TENANT, info.getPartKey()).apply();
        }
    }

    public static AccountSavingInfo getAccountSavingInfo(Context context, String login) {
        if (context == null || login == null) {
            return null;
        }
        return accounts(context).get(login);
    }

    /** The account names used here, the latest first. */
    public static List<String> getAccountHistory(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, AccountSavingInfo> entry : accounts(context).entrySet()) {
            names.add(0, entry.getKey());
        }
        return names;
    }

    public static List<String> getSavedAccounts(Context context) {
        return getAccountHistory(context);
    }

    public static List<String> getSavedAccountNames(Context context) {
        return getAccountHistory(context);
    }

    public static List<String> getUsernameHistory(Context context) {
        return getAccountHistory(context);
    }
}
