package com.sankuai.merchant.home.util;

/**
 * The signed-in account as the home cards report it.
 */
public final class UserInfoUtils {
    private UserInfoUtils() {
    }

    /** The signed-in account's id, "" when no one is signed in. */
    public static String getUserId() {
        return HomeUtils.getUserId();
    }
}
