package com.meituan.epassport.base.datastore;

import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * The account store under the names the older account screens use (see AccountHistoryStore).
 */
public class AccountManager2 {

    public static String getAccessToken() {
        return AccountHistoryStore.getToken();
    }

    public static void setAccessToken(String token) {
        AccountHistoryStore.setToken(token);
    }

    /** Seconds since the epoch after which the token should be refreshed. */
    public static long getRefreshIn() {
        return AccountHistoryStore.getRefreshTime();
    }

    /** Seconds since the epoch after which the token is no longer valid. */
    public static long getExpireIn() {
        return AccountHistoryStore.getExpireTime();
    }

    public static void saveTokenModel(TokenBaseModel model) {
        AccountHistoryStore.setTokenBaseModel(model);
    }

    public static String getLogin() {
        return AccountHistoryStore.getLogin();
    }

    public static void setLogin(String login) {
        AccountHistoryStore.setLogin(login);
    }

    /** The login name the signed-in account was entered with. */
    public static String getName() {
        return AccountHistoryStore.getAccountName();
    }

    /** The signed-in account's new (business) name. */
    public static void setBizTokenID(String name) {
        AccountHistoryStore.setName(name);
    }

    public static HistoryAccountInfo getHistoryAccount(String login) {
        return AccountHistoryStore.getHistoryAccount(login);
    }

    public static void addHistoryAccount(String login, String password) {
        AccountHistoryStore.saveHistoryAccount(login, password);
    }

    public static void removeHistoryAccount(String login) {
        AccountHistoryStore.removeHistoryAccount(login);
    }

    public static User getRelatedUser(String login) {
        return AccountHistoryStore.getUser(login);
    }

    public static void saveRelatedUser(User user) {
        AccountHistoryStore.saveUser(user);
    }

    public static void removeRelatedUser(String login) {
        AccountHistoryStore.removeUser(login);
    }

    /** Adds the account of a login reply to the accounts of this device. */
    public static void saveRelatedTokenModel(TokenBaseModel model) {
        AccountHistoryStore.saveUser(User.from(model));
    }

    public static void updateUser(User user) {
        AccountHistoryStore.saveUser(user);
    }
}
