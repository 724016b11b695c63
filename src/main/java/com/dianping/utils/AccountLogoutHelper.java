package com.dianping.utils;

import android.content.Context;

/**
 * The account teardowns that LogoutReceiver runs for the merchant broadcasts, on top of
 * LogoutUtils.
 */
public final class AccountLogoutHelper {

    private AccountLogoutHelper() {
    }

    /**
     * After the account changed: the previous account's cached data is dropped, the session and
     * the stored accounts stay.
     */
    public static void clearLocalSession(Context context) {
        LogoutUtils.resetAccountState(context);
    }

    /** Logout asked by the user or by an expired login: the server, EPassport and local data. */
    public static void logoutFully(Context context) {
        LogoutUtils.logoutAll(context);
    }

    /**
     * Switching accounts: the current account is logged out on this device (its data and stored
     * entry cleared, the login page opened) without a server logout.
     */
    public static void logout(Context context) {
        LogoutUtils.logoutAccount(context);
    }
}
