/*
 * Declares everything a host app must supply to the SDK: its Application, site, login type and
 * ids, cookies, custom parameters, environment and debug host, NB-prefixed values, app and user
 * details, and a debug flag. Two of the methods take a name and return a JavaScript interface
 * parameter or a script parameter for that name. Every method is abstract, so an implementation
 * must answer each one, unlike the lite delegate, which has null and false defaults.
 */
package com.meituan.android.bizpaysdk.delegate;

import android.app.Application;

import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

public interface MTBizPayConfigDelegate {
    //应用的Application
    Application getApplication();

    String getWebSite();

    String getLoginType();

    int getAppId();

    String getUnionId();

    /**
     * Returns java.net.HttpCookie objects, so each cookie carries its own name, value, domain and
     * path.
     */
    List<HttpCookie> getHttpCookies();
    //自定义的参数
    HashMap<String, String> getCustomParameters();

    String getCityId();

    String getClientId();

    int getCashierResourceLoadConfig();

    MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String name);

    MTBizPaySDKEvalJavaScriptParam getJavaScriptString(String name);

    String getEnvironment();

    String getDebugPayHost();

    String getNBPlatform();

    String getNBApp();

    String getNBAppVersion();

    String getNBUUID();

    String getNBOpenType();

    String getNBSource();

    String getNBShowNav();

    String getNBColor();

    String getNBCustomParams();

    // app and user details, for the cashier and its logs
    String getAppChannel();

    String getAppFlavor();

    String getAppName();

    String getAppVersion();

    String getLatitude();

    String getLongitude();

    String getUserId();

    String getUserToken();

    String getWechatKey();

    boolean isDebug();
}
