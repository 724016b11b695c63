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
}
