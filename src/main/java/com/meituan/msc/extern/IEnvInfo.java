package com.meituan.msc.extern;

import android.content.Context;

/**
 * What the host app tells MSC about itself when it initializes MSC (see {@link MSCEnvHelper#init}).
 */
public interface IEnvInfo {
    String getAppCode();

    String getAppID();

    String getAppName();

    int getAppVersionCode();

    String getAppVersionName();

    Context getApplicationContext();

    String getBuildNumber();

    String getChannel();

    String getKNBHostScheme();

    int getMobileAppId();

    String getUUID();

    String getUserID();

    String getWXAppId();

    boolean isProdEnv();

    /** Whether inner meta info checks report; a host that says nothing leaves them off. */
    default boolean enableInnerMetaInfo() {
        return false;
    }
}
