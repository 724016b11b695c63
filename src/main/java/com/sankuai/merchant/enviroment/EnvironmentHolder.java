package com.sankuai.merchant.enviroment;

import android.content.Context;

import com.sankuai.merchant.enviroment.service.EnvironmentInfoService;
import com.sankuai.merchant.enviroment.service.EnvironmentService;

/**
 * The app environment under the names the screens use: the application context, the signed-in
 * account's service (null while nobody is signed in), the location and account info, the push
 * token and whether this is a debug build.
 */
public final class EnvironmentHolder {
    private static final EnvironmentInfoService INFO = new EnvironmentInfoService();

    private EnvironmentHolder() {
    }

    public static Context getContext() {
        return MerchantEnv.getAppContext();
    }

    public static EnvironmentService getEnvironmentService() {
        return EnvironmentManager.getEnvironmentService();
    }

    public static EnvironmentService getService() {
        return getEnvironmentService();
    }

    public static EnvironmentService getAccount() {
        return getEnvironmentService();
    }

    /** The signed-in account's token, or null while nobody is signed in. */
    public static String getToken() {
        EnvironmentService service = getEnvironmentService();
        return service == null ? null : service.getToken();
    }

    public static EnvironmentInfoService getEnvironment() {
        return INFO;
    }

    public static EnvironmentInfoService getInstance() {
        return INFO;
    }

    public static EnvironmentInfoService getInfoService() {
        return INFO;
    }

    public static EnvironmentInfoService getEnvironmentInfoService() {
        return INFO;
    }

    public static String getPushToken() {
        return MerchantEnv.getPushToken();
    }

    public static boolean isDebug() {
        return MerchantEnv.isDebug();
    }
}
