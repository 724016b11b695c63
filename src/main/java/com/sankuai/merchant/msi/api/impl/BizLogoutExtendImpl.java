/*
 * Logs the merchant user out for an MSI caller along one of two paths, chosen by the app key. For
 * the "general" app key it calls the logout utility with a listener that opens the login page and
 * then reports success. For any other key it registers a "merchant_logout" route whose session
 * carries logout flags and a callback, and that callback turns the returned Bundle into success or
 * error.
 */
package com.sankuai.merchant.msi.api.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.utils.LogoutUtils;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.bizaccount.IBizLogoutApi;

import java.lang.ref.WeakReference;

import unnamed.PageSession;
import unnamed.AppContext;
import unnamed.LogoutListener;
import unnamed.MsiCallback;
import unnamed.RouteCallback;
import unnamed.RouteDispatcher;
import unnamed.UriRouter;

public class BizLogoutExtendImpl implements IBizLogoutApi {

    /**
     * Holds only the most recent route callback; each non-general logout overwrites it, and
     * nothing in this class clears it.
     */
    private RouteCallback mLogoutCallback;

    static {
        Paladin.record(-1892311946987428113L);
    }

    @Override
    public void bizLogout(final MsiCallback callback) {
        if ("general".equals(AppShellGlobal.getAppKey())) {
            LogoutUtils.logoutWithListener(AppContext.getContext(), new LogoutListener() {
                @Override
                public void onSuccess() {
                    //登出成功需要单独去跳转登陆页面
                    UriRouter.openLoginPage(callback.getApiContext().getContext());
                    // On this branch the caller hears only through this onSuccess; nothing here
                    // sends an error.
                    callback.onSuccess(null);
                }
            });
        } else {
            sendLogoutEvent(new RouteCallback() {
                @Override
                public void onResult(Bundle bundle) {
                    // A null bundle, a missing "codeStatus" or any value other than exactly
                    // "success" is reported as an error.
                    if (bundle != null && TextUtils.equals(bundle.getString("codeStatus"), "success")) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError("merchant bizLogout food failed", ApiErrorInfo.fromCode(10030));
                    }
                }
            });
        }
    }

    /**
     * 发送退出登录广播
     */
    private void sendLogoutEvent(RouteCallback routeCallback) {
        // The route handler receives four boolean flags through args and the callback through
        // tagRef.
        PageSession actionCtx = new PageSession();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSerial", true);
        bundle.putBoolean("isStartLogin", true);
        bundle.putBoolean("needRemoveToken", true);
        bundle.putBoolean("needLogout", true);
        actionCtx.args = bundle;
        // The route holds the callback only weakly, so this class keeps a strong reference to it
        // until the next logout request.
        mLogoutCallback = routeCallback;
        actionCtx.tagRef = new WeakReference<>(routeCallback);
        // The caller's callback runs only if the route handler calls the RouteCallback held in
        // tagRef.
        RouteDispatcher.register("merchant_logout", actionCtx);
    }
}
