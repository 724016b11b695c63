/*
 * Builds user-agent strings for web pages by extending a base string with fixed SDK, KNB and MSI
 * tokens, plus app name and app ID tokens that come from the KnbInitializer2 config and the
 * installed package version. getUserAgent starts from the system WebView default and caches its
 * first result for the life of the process. getWebViewUserAgent assembles a Chrome-style string
 * from Build fields and a per-SDK Chrome version table, and rebuilds it on every call. Both paths
 * end in buildUserAgent, so a suffix change there affects both. Every method first offers the call
 * to PatchProxy and returns the dispatched result when isSupport is true.
 */
package com.meituan.android.knb.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.KnbInitializer2;

public class UserAgentHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SDK_NAME = "MT_WEB_UA";
    private static final String VERSION_NAME = "0.0.1";
    static {
        a.c(4399242521406883176L);
    }
    /**
     * Holds the first string built by getUserAgent, which every later call returns, so config or
     * version changes made after that point never show up in it. getWebViewUserAgent neither reads
     * nor writes it.
     */
    public static final AtomicReference<String> userAgentCache = new AtomicReference<>();
    /**
     * Android SDK -> Chrome mapping
     */
    public static final Map<Integer, String> chromeVersions = new HashMap<Integer, String>() {
        {
            put(21, "37.0.2062.117");
            put(22, "39.0.2171.93");
            put(23, "44.0.2403.133");
            put(24, "51.0.2704.90");
            put(25, "55.0.2883.91");
            put(26, "61.0.3163.98");
            put(27, "66.0.3359.158");
            put(28, "69.0.3497.100");
            put(29, "78.0.3904.96");
            put(30, "88.0.4324.152");
            put(31, "94.0.4606.85");
            put(32, "96.0.4664.104");
            put(33, "108.0.5359.128");
            put(34, "120.0.6099.144");
            put(35, "125.0.6422.76");
        }
    };

    /**
     * Appends to the given builder in place, in a fixed order: SDK token, KNB token, app name
     * suffix, AppId suffix, then the MSI token, and returns the whole string. For example, with
     * app name X at version 2.1, no app ID and an empty base, the result is " MT_WEB_UA/0.0.1
     * KNB/1.0.0 X/2.1 MSI/1.0.0".
     */
    private static String buildUserAgent(Context context, StringBuilder userAgent) {
        Object[] objArr = {context, userAgent};
        ChangeQuickRedirect changeQuickRedirect = UserAgentHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13930675)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13930675);
        }
        userAgent.append(" ").append(SDK_NAME).append("/").append(VERSION_NAME);
        userAgent.append(" ").append("KNB").append("/").append("1.0.0");
        userAgent.append(getAppUserAgentSuffix(context));
        userAgent.append(getAppIdSuffix(context));
        userAgent.append(" MSI/1.0.0");
        return userAgent.toString();
    }

    public static String getUserAgent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = UserAgentHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4001481)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4001481);
        }
        // A null context gives an empty string without touching the cache.
        if (context == null) {
            return "";
        }
        // Once a string has been cached, every call returns here, so the system agent and the
        // suffixes are read only for the first build.
        if (userAgentCache.get() != null) {
            return userAgentCache.get();
        }
        String systemUserAgent = getSystemUserAgent(context);
        // When the system default is null or empty, the result begins with the leading space of
        // the SDK token, e.g. " MT_WEB_UA/0.0.1 KNB/1.0.0 ...".
        String baseUserAgent = !TextUtils.isEmpty(systemUserAgent) ? systemUserAgent : "";
        String userAgent = buildUserAgent(context, new StringBuilder(baseUserAgent));
        userAgentCache.set(userAgent);
        return userAgent;
    }

    /**
     * Unlike getUserAgent, this never uses or fills the cache and never calls WebSettings. The
     * whole string is assembled here from Build fields before the shared suffixes are added.
     */
    public static String getWebViewUserAgent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = UserAgentHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12803773)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12803773);
        }
        if (context == null) {
            return "";
        }
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("Mozilla/5.0 (Linux; Android ").append(Build.VERSION.RELEASE).append("; ");
        userAgent.append(Build.MODEL).append(" ");
        userAgent.append("Build/").append(Build.ID).append("; wv)");
        // The Chrome token comes from the SDK table. For example, SDK 29 yields
        // Chrome/78.0.3904.96.
        userAgent.append(" AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/").append(getChromeVersion());
        userAgent.append(" Mobile Safari/537.36");
        return buildUserAgent(context, userAgent);
    }

    private static String getAppUserAgentSuffix(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = UserAgentHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15492179)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15492179);
        }
        // An empty app name in the config drops the whole token, version included.
        String appName = KnbInitializer2.getConfig().getAppName();
        if (TextUtils.isEmpty(appName)) {
            return "";
        }
        String versionName = getAppVersionName(context);

        // If the version lookup returns an empty string, the token ends in a bare slash, e.g. "
        // X/".
        return " " + appName + "/" + versionName;
    }

    private static String getAppVersionName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = UserAgentHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10643560)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10643560);
        }
        if (context == null) {
            return "";
        }
        // Any failure of the package lookup, such as a missing package, becomes an empty string
        // instead of an exception.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo != null ? packageInfo.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String getChromeVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAgentHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6450143)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6450143);
        }
        // Example: on SDK 30 the table gives 88.0.4324.152. On SDK 36, which is not listed, the
        // highest key 35 is used and gives 125.0.6422.76.
        int sdkInt = Build.VERSION.SDK_INT;
        if (chromeVersions.containsKey(sdkInt)) {
            return chromeVersions.get(sdkInt);
        }
        int latestSdk = chromeVersions.keySet().stream().max(Integer::compare).orElse(0);
        // The literal is used only when the table has no keys above 0. Every current key is at
        // least 21, so an empty table is the only case that reaches it.
        return latestSdk > 0 ? chromeVersions.get(latestSdk) : "125.0.6422.76";
    }

    private static String getAppIdSuffix(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = UserAgentHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2966656)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2966656);
        }
        // This suffix works like the app name suffix. For example, app ID 10 with version 2.1
        // gives " AppId/10/2.1", and an empty ID drops the token.
        String appId = KnbInitializer2.getConfig().getAppId();
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        String appVersion = getAppVersionName(context);
        return " AppId/" + appId + "/" + appVersion;
    }

    private static String getSystemUserAgent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = UserAgentHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10514361)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10514361);
        }
        // Returns null instead of throwing when the WebView default cannot be read, and
        // getUserAgent treats that null as an empty base.
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return null;
        }
    }
}
