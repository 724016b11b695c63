package com.sankuai.merchant.platform.base.analyse;

import com.sankuai.merchant.enviroment.MerchantEnv;

/**
 * The app's version and channel as the older platform screens read them: {@link MerchantEnv}'s,
 * which the start fills in before any screen opens.
 */
public final class AppInfo {

    public static int versionCode;
    public static String versionName;
    public static String channel;

    static {
        versionCode = MerchantEnv.versionCode;
        versionName = MerchantEnv.versionName;
        channel = MerchantEnv.channel;
    }

    private AppInfo() {
    }
}
