package com.sankuai.merchant.enviroment;

import android.content.Context;

/**
 * The app's environment under the name some screens use: the application context.
 */
public final class EnvironmentConfig {
    private EnvironmentConfig() {
    }

    public static Context getContext() {
        return AppEnvironment.getContext();
    }

    /** The signed-in account's sign-in; null while nobody is signed in. */
    public static com.sankuai.merchant.enviroment.service.LoginInfo getLoginInfo() {
        unnamed.UserAccount account = unnamed.AppEnvironment.getUserAccount();
        return account == null || !account.isLogin() ? null : new com.sankuai.merchant.enviroment.service.LoginInfo(account);
    }
}
