/*
 * Connects a FragmentActivity's WebView to native MC capabilities. injectOnViewCreated builds an
 * MCWebInterface and registers it with the page, and the later hooks forward activity results and
 * page-start URLs into that instance's method manager. The mMCWebInterface field is the shared
 * state, so those two hooks do nothing until injectOnViewCreated has run with a non-null activity
 * and WebView. Permission results go to the MCPermissionManager singleton instead, so they do not
 * depend on that call order.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.permission.MCPermissionManager;
import com.sankuai.titans.UriKit;

/**
 * MC粘合层入口类
 */

public final class MCWebInjector {
    static {
        a.c(-6520823248611976507L);
    }

    public MCWebInterface mMCWebInterface;

    /**
     * 新建一个MCWebInjector。MCWebInjector用于粘合MC能力与具体的Web容器。
     */
    public static MCWebInjector newInstance() {
        return new MCWebInjector();
    }

    /**
     * 为WebView注入Javascript到Native能力调用接口。
     *
     * @param webview   容器内core层的WebView
     */
    public void injectOnViewCreated(FragmentActivity activity, WebView webview) {
        if (activity == null || webview == null) {
            return;
        }

        // Each call replaces the previous interface, and with it the method manager that later
        // hooks reach.
        mMCWebInterface = new MCWebInterface(activity, webview);
        // The page's JavaScript reaches this object as the global MCWebInterface, whose
        // @JavascriptInterface methods form the bridge.
        webview.addJavascriptInterface(mMCWebInterface, "MCWebInterface");
    }

    /**
     * 将Activity的结果转发给MC方法管理器。
     */
    public void injectOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            return;
        }

        // Results that arrive before injection, or after a failed one, are dropped.
        if (mMCWebInterface != null && mMCWebInterface.methodManager != null) {
            mMCWebInterface.methodManager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 在此注入方法中，注入类会帮助开发者处理系统权限申请的结果
     */
    public void injectOnRequestPermissionsResult(Activity context, int requestCode, @NonNull String permissionList[], @NonNull int[] grantResults) {
        if (context == null) {
            return;
        }

        // This does not go through mMCWebInterface, so it works even if no WebView was injected.
        MCPermissionManager.instance().onRequestSystemPermissionsResult(context, requestCode, permissionList, grantResults);
    }

    /**
     * 监控容器WebView的回调
     *
     * @param url
     */
    public void injectOnPageStart(String url) {
        // 监控容器WebView的回调
        String host;
        if (mMCWebInterface != null && mMCWebInterface.methodManager != null && !TextUtils.isEmpty(url)) {
            // The monitor records the UriKit basic URL string derived from the page address, not
            // the raw url.
            host = UriKit.basicURLString(Uri.parse(url));

            mMCWebInterface.methodManager.getAPICallMetricMonitor().setCurrentUrl(host);
        }
    }
}
