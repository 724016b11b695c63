package com.meituan.epassport.base.datastore;

import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.util.List;

/**
 * The short names some callers use for AccountHistoryStore's operations, and the layout versions
 * of the store's parts (the related accounts, the account preferences, the login history).
 */
public final class a {
    private static final String PART_PREFERENCES = "account_preferences";
    private static final String PART_HISTORY = "login_history";
    private static final String PART_RELATED = "related_account";

    private a() {
    }

    /** Signs the current account out of the store. */
    public static void a() {
        AccountHistoryStore.clearAccount();
    }

    /** Forgets every account of this device. */
    public static void b() {
        AccountHistoryStore.clearAll();
    }

    public static User c() {
        return AccountHistoryStore.getAccount();
    }

    public static int d() {
        return AccountHistoryStore.getVersion(PART_PREFERENCES);
    }

    public static void D(TokenBaseModel model) {
        AccountHistoryStore.setTokenBaseModel(model);
    }

    /** Moves the account preferences of the first layout into the store: drops what is unreadable. */
    public static void f() {
        if (AccountHistoryStore.getTokenBaseModel() == null) {
            AccountHistoryStore.clearAccount();
        }
    }

    public static void F(int version) {
        AccountHistoryStore.setVersion(PART_PREFERENCES, version);
    }

    public static List<Integer> g() {
        return AccountHistoryStore.getAccountTypes();
    }

    public static String h() {
        return AccountHistoryStore.getLogin();
    }

    public static void I(int version) {
        AccountHistoryStore.setVersion(PART_HISTORY, version);
    }

    public static void J(int version) {
        AccountHistoryStore.setVersion(PART_RELATED, version);
    }

    /** A refreshed access token of the current account. */
    public static void K(String token) {
        AccountHistoryStore.setToken(token);
    }

    /** An access token handed in by the host for the current account. */
    public static void L(String token) {
        AccountHistoryStore.setToken(token);
    }

    public static String m() {
        return AccountHistoryStore.getAccountName();
    }

    public static int n() {
        return AccountHistoryStore.getVersion(PART_HISTORY);
    }

    public static String q() {
        return AccountHistoryStore.getRefreshToken();
    }

    public static int s() {
        return AccountHistoryStore.getVersion(PART_RELATED);
    }

    public static String t() {
        return AccountHistoryStore.getToken();
    }

    public static TokenBaseModel u() {
        return AccountHistoryStore.getTokenBaseModel();
    }

    /** Adds the account of a login reply to the accounts of this device. */
    public static void v(TokenBaseModel model) {
        User user = User.from(model);
        AccountHistoryStore.saveUser(user);
    }

    /** Drops a signed-out account from the accounts of this device. */
    public static void x(String login) {
        AccountHistoryStore.removeUser(login);
    }
}
