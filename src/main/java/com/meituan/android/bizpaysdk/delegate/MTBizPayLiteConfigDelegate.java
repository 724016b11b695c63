package com.meituan.android.bizpaysdk.delegate;

import android.app.Application;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/**
 * Like MTBizPayConfigDelegate, but with no website, login type, client ID, JavaScript hooks or
 * most NB getters.
 */
public interface MTBizPayLiteConfigDelegate {
    //应用的Application
    Application getApplication();

    int getAppId();

    String getUnionId();

    List<HttpCookie> getHttpCookies();
    //自定义的参数
    HashMap<String, String> getCustomParameters();

    String getCityId();

    int getCashierResourceLoadConfig();

    String getEnvironment();

    String getDebugPayHost();

    String getNBApp();

    String getNBAppVersion();

    String getNBCustomParams();

    /*
     * The app and user details below are optional in the lite configuration: a host that does
     * not give one leaves it unknown (null).
     */

    default String getAppChannel() {
        return null;
    }

    default String getAppFlavor() {
        return null;
    }

    default String getAppName() {
        return null;
    }

    default String getAppVersion() {
        return null;
    }

    default String getLatitude() {
        return null;
    }

    default String getLongitude() {
        return null;
    }

    default String getUserId() {
        return null;
    }

    default String getUserToken() {
        return null;
    }

    default String getWechatKey() {
        return null;
    }

    /** Whether the host runs in debug mode; a host that does not say is not. */
    default boolean isDebug() {
        return false;
    }
}
