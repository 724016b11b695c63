package com.meituan.epassport.base.datastore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.AccountInfo;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The passport SDK's account store, kept in the app's preferences: the signed-in account (its
 * login reply and access token), the other accounts signed in on this device (by login name), and
 * the login names used here with any remembered password. Nothing is signed in until a login
 * flow saves its reply.
 */
public class AccountHistoryStore {
    private static final String PREFS = "epassport_account_store";
    private static final String KEY_TOKEN_MODEL = "token_model";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRE_TIME = "expire_time";
    private static final String KEY_REFRESH_TIME = "refresh_time";
    private static final String KEY_USERS = "users";
    private static final String KEY_HISTORY = "history";
    private static final String KEY_ACCOUNT_NAME = "account_name";
    private static final String KEY_VERSION_PREFIX = "store_version_";

    private static final Gson GSON = new Gson();
    private static final AccountHistoryStore INSTANCE = new AccountHistoryStore();

    public static AccountHistoryStore getInstance() {
        return INSTANCE;
    }

    /** The signed-in account's id; 0 when nobody is signed in. */
    public int getBizAcctId() {
        TokenBaseModel model = getTokenBaseModel();
        return model != null && model.getBizAcct() != null ? model.getBizAcct().getId() : 0;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.get();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString(key, null);
    }

    private static long getLong(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getLong(key, 0);
    }

    private static void edit(Editing editing) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editing.apply(editor);
            editor.apply();
        }
    }

    private interface Editing {
        void apply(SharedPreferences.Editor editor);
    }

    // ------------------------------------------------------------------ the signed-in account

    public static synchronized TokenBaseModel getTokenBaseModel() {
        String json = getString(KEY_TOKEN_MODEL);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, TokenBaseModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Keeps a login reply as the signed-in account: its account, its token and the token's expiry
     * and refresh times, and adds the account to the accounts of this device.
     */
    public static synchronized void setTokenBaseModel(TokenBaseModel model) {
        if (model == null) {
            return;
        }
        final String json = GSON.toJson(model);
        final AccessToken token = model.getAccessToken();
        final long now = System.currentTimeMillis() / 1000;
        edit(editor -> {
            editor.putString(KEY_TOKEN_MODEL, json);
            if (token != null) {
                editor.putString(KEY_TOKEN, token.getAccessToken());
                editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
                editor.putLong(KEY_EXPIRE_TIME, now + token.getExpireIn());
                editor.putLong(KEY_REFRESH_TIME, now + token.getRefreshIn());
            }
        });
        User user = User.from(model);
        if (!TextUtils.isEmpty(user.getLogin())) {
            saveUser(user);
            saveAccountName(user.getLogin());
        }
    }

    public static void saveTokenBaseModel(TokenBaseModel model) {
        setTokenBaseModel(model);
    }

    public static void saveToken(TokenBaseModel model) {
        setTokenBaseModel(model);
    }

    public static void saveAccount(TokenBaseModel model) {
        setTokenBaseModel(model);
    }

    public static void saveAccountInfo(TokenBaseModel model) {
        setTokenBaseModel(model);
    }

    public static void saveLoginData(TokenBaseModel model) {
        setTokenBaseModel(model);
    }

    /** The access token of the signed-in account; empty when nobody is signed in (callers call isEmpty on it). */
    public static String getToken() {
        String token = getString(KEY_TOKEN);
        return token == null ? "" : token;
    }

    /** Replaces the signed-in account's access token (a refresh or a token handed in by the host). */
    public static synchronized void setToken(final String token) {
        edit(editor -> editor.putString(KEY_TOKEN, token));
        String login = getLogin();
        User user = TextUtils.isEmpty(login) ? null : getUser(login);
        if (user != null) {
            user.setAccessToken(token);
            saveUser(user);
        }
    }

    public static synchronized void setAccessToken(AccessToken token) {
        if (token == null) {
            return;
        }
        TokenBaseModel model = getTokenBaseModel();
        if (model == null) {
            model = new TokenBaseModel();
        }
        model.setAccessToken(token);
        setTokenBaseModel(model);
    }

    public static String getRefreshToken() {
        return getString(KEY_REFRESH_TOKEN);
    }

    /** Seconds since the epoch after which the token should be refreshed. */
    public static long getRefreshTime() {
        return getLong(KEY_REFRESH_TIME);
    }

    /** Seconds since the epoch after which the token is no longer valid. */
    public static long getExpireTime() {
        return getLong(KEY_EXPIRE_TIME);
    }

    /** The signed-in account; null when nobody is signed in. */
    public static User getAccount() {
        TokenBaseModel model = getTokenBaseModel();
        if (model == null) {
            return null;
        }
        User user = User.from(model);
        String token = getToken();
        if (token != null) {
            user.setAccessToken(token);
        }
        user.setExpireTime(getExpireTime());
        user.setRefreshTime(getRefreshTime());
        return user;
    }

    /** Makes the given account of this device the signed-in one. */
    public static synchronized void setAccount(User user) {
        if (user == null) {
            return;
        }
        TokenBaseModel model = new TokenBaseModel();
        AccountInfo info = new AccountInfo();
        info.setId(user.getBizAcctId());
        info.setLogin(user.getLogin());
        info.setName(user.getName());
        info.setContact(user.getContact());
        info.setMaskMobile(user.getMaskMobile());
        info.setBgSources(user.getBgSources());
        model.setBizAcct(info);
        model.setNeedChange(user.getNeedChange());
        final String json = GSON.toJson(model);
        final User switched = user;
        edit(editor -> editor.putString(KEY_TOKEN_MODEL, json)
                .putString(KEY_TOKEN, switched.getAccessToken())
                .putString(KEY_REFRESH_TOKEN, switched.getRefreshToken())
                .putLong(KEY_EXPIRE_TIME, switched.getExpireTime())
                .putLong(KEY_REFRESH_TIME, switched.getRefreshTime()));
        saveUser(user);
        saveAccountName(user.getLogin());
    }

    public static void switchUser(User user) {
        setAccount(user);
    }

    /** Signs the current account out of this device's store; the other accounts stay. */
    public static synchronized void clearAccount() {
        edit(editor -> editor.remove(KEY_TOKEN_MODEL).remove(KEY_TOKEN).remove(KEY_REFRESH_TOKEN)
                .remove(KEY_EXPIRE_TIME).remove(KEY_REFRESH_TIME));
    }

    /** Forgets every account and login name of this device. */
    public static synchronized void clearAll() {
        edit(SharedPreferences.Editor::clear);
    }

    private static AccountInfo currentInfo() {
        TokenBaseModel model = getTokenBaseModel();
        return model == null ? null : model.getBizAcct();
    }

    /** Renames the signed-in account's login (after the server accepted the new login). */
    public static synchronized void setLogin(String login) {
        TokenBaseModel model = getTokenBaseModel();
        if (model == null || model.getBizAcct() == null) {
            return;
        }
        String old = model.getBizAcct().getLogin();
        model.getBizAcct().setLogin(login);
        final String json = GSON.toJson(model);
        edit(editor -> editor.putString(KEY_TOKEN_MODEL, json));
        User user = old == null ? null : getUser(old);
        if (user != null) {
            removeUser(old);
            user.setLogin(login);
            saveUser(user);
        }
        saveAccountName(login);
    }

    /** Changes the signed-in account's name (after the server accepted it). */
    public static synchronized void setName(String name) {
        TokenBaseModel model = getTokenBaseModel();
        if (model == null || model.getBizAcct() == null) {
            return;
        }
        model.getBizAcct().setName(name);
        final String json = GSON.toJson(model);
        edit(editor -> editor.putString(KEY_TOKEN_MODEL, json));
        User user = getUser(model.getBizAcct().getLogin());
        if (user != null) {
            user.setName(name);
            saveUser(user);
        }
    }

    public static String getLogin() {
        AccountInfo info = currentInfo();
        return info == null ? null : info.getLogin();
    }

    public static String getName() {
        AccountInfo info = currentInfo();
        return info == null ? null : info.getName();
    }

    public static String getBizName() {
        return getName();
    }

    public static String getContact() {
        AccountInfo info = currentInfo();
        return info == null ? null : info.getContact();
    }

    public static String getMaskMobile() {
        AccountInfo info = currentInfo();
        return info == null ? null : info.getMaskMobile();
    }

    public static List<Integer> getBgSources() {
        AccountInfo info = currentInfo();
        if (info == null || info.getBgSources() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(info.getBgSources());
    }

    public static List<Integer> getAccountTypes() {
        return getBgSources();
    }

    public static String getAccountName() {
        return getString(KEY_ACCOUNT_NAME);
    }

    public static void saveAccountName(final String name) {
        edit(editor -> editor.putString(KEY_ACCOUNT_NAME, name));
    }

    // ------------------------------------------------------------------ the accounts of this device

    public static synchronized Map<String, User> getUsers() {
        String json = getString(KEY_USERS);
        if (TextUtils.isEmpty(json)) {
            return new LinkedHashMap<>();
        }
        try {
            Type type = new TypeToken<LinkedHashMap<String, User>>() {
            }.getType();
            Map<String, User> users = GSON.fromJson(json, type);
            return users == null ? new LinkedHashMap<>() : users;
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }

    public static Map<String, User> getAllAccounts() {
        return getUsers();
    }

    public static Map<String, User> getUserMap() {
        return getUsers();
    }

    private static void putUsers(final Map<String, User> users) {
        final String json = GSON.toJson(users);
        edit(editor -> editor.putString(KEY_USERS, json));
    }

    public static User getUser(String login) {
        return login == null ? null : getUsers().get(login);
    }

    public static synchronized void saveUser(User user) {
        if (user == null || TextUtils.isEmpty(user.getLogin())) {
            return;
        }
        Map<String, User> users = getUsers();
        users.put(user.getLogin(), user);
        putUsers(users);
    }

    public static synchronized void removeUser(String login) {
        Map<String, User> users = getUsers();
        if (users.remove(login) != null) {
            putUsers(users);
        }
    }

    // ------------------------------------------------------------------ login names used here

    private static synchronized Map<String, HistoryAccountInfo> getHistory() {
        String json = getString(KEY_HISTORY);
        if (TextUtils.isEmpty(json)) {
            return new LinkedHashMap<>();
        }
        try {
            Type type = new TypeToken<LinkedHashMap<String, HistoryAccountInfo>>() {
            }.getType();
            Map<String, HistoryAccountInfo> history = GSON.fromJson(json, type);
            return history == null ? new LinkedHashMap<>() : history;
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }

    private static void putHistory(final Map<String, HistoryAccountInfo> history) {
        final String json = GSON.toJson(history);
        edit(editor -> editor.putString(KEY_HISTORY, json));
    }

    /** The login names used here, the latest first. */
    public static List<String> getUserNames() {
        List<String> names = new ArrayList<>(getHistory().keySet());
        Collections.reverse(names);
        return names;
    }

    public static List<String> getAccounts() {
        return getUserNames();
    }

    public static HistoryAccountInfo getAccountInfo(String login) {
        return login == null ? null : getHistory().get(login);
    }

    public static HistoryAccountInfo getHistoryAccount(String login) {
        return getAccountInfo(login);
    }

    /** Keeps a login name, with its password when it is to be remembered ("" or null: none). */
    public static synchronized void saveHistoryAccount(String login, String password) {
        if (TextUtils.isEmpty(login)) {
            return;
        }
        Map<String, HistoryAccountInfo> history = getHistory();
        history.remove(login);
        history.put(login, new HistoryAccountInfo(login, password == null ? "" : password));
        putHistory(history);
    }

    public static void saveLoginAndPassword(String login, String password) {
        saveHistoryAccount(login, password);
    }

    /** Keeps a login name without a password. */
    public static void saveLogin(String login) {
        saveHistoryAccount(login, "");
    }

    public static synchronized void removeHistoryAccount(String login) {
        Map<String, HistoryAccountInfo> history = getHistory();
        if (history.remove(login) != null) {
            putHistory(history);
        }
    }

    // ------------------------------------------------------------------ storage versions

    /** The version of a store part's layout on this device; 0 before it was ever written. */
    public static int getVersion(String part) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt(KEY_VERSION_PREFIX + part, 0);
    }

    public static void setVersion(final String part, final int version) {
        edit(editor -> editor.putInt(KEY_VERSION_PREFIX + part, version));
    }
}
