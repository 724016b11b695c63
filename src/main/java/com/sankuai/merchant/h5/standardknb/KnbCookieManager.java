/*
 * Keeps WebView cookies in the merchant_standard_knb scope in step with the login token. On an
 * account event the token is checked on the main thread: an empty token clears all cookies, and
 * otherwise each supported key from MerchantCookieService with a value becomes a cookie for the
 * supported domains. registerCookieConfig() pushes the key and domain lists to CookieSyncHelper
 * once, guarded by cookieInjected, and runs again before each injection so that an earlier failed
 * attempt can succeed later. Failures in registration, injection and clearing are logged through
 * LogUtils8, not thrown.
 */
package com.sankuai.merchant.h5.standardknb;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.a;
import com.sankuai.merchant.h5.MerchantCookieService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Cookie;
import unnamed.CookieSyncHelper;
import unnamed.LogUtils8;
import unnamed.ResourceInfo;
import unnamed.StringListPair;

public final class KnbCookieManager {

    static {
        a.c(-3055911382009234181L);
    }

    /**
     * The flag is set before the config is built and reset if building throws, so only one caller
     * builds it and a failed build is retried on the next call.
     */
    public static final AtomicBoolean cookieInjected = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so actions posted from other threads run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void buildCookieConfig() {
        MerchantCookieService cookieService = new MerchantCookieService();
        // The lists are copied into new ArrayLists. StringListPair takes the domain list first and
        // the key list second.
        List<String> keys = new ArrayList<>(cookieService.getSupportKeys());
        List<String> urls = new ArrayList<>(
                cookieService.getSupportDomains(null));
        CookieSyncHelper.updateConfig(new StringListPair(urls, keys));
    }

    private static void clearCookies() {
        try {
            CookieSyncHelper.clearAllCookies(null, "merchant_standard_knb");
        } catch (Throwable error) {
            LogUtils8.logException(error, "Merchant standard KNB logout cookie clearing failed");
        }
    }

    private static ResourceInfo buildCookie(List<String> urls, String key, String value, Date expiresAt) {
        return new Cookie.CookieBuilder()
                .setPorts(new ArrayList<>(urls))
                .setName(key)
                .setValue(value)
                .setExpiresAt(expiresAt)
                .setSecure(false)
                .setHttpOnly(TextUtils.equals("token", key))
                .build();
    }

    public static void registerCookieConfig() {
        if (!cookieInjected.compareAndSet(false, true)) {
            return;
        }
        try {
            buildCookieConfig();
        } catch (Throwable error) {
            cookieInjected.set(false);
            LogUtils8.logException(error, "Merchant standard KNB cookie config registration failed");
        }
    }

    private static void runOnMainThread(Runnable action) {
        // Runs the action inline when the caller is already on the main thread, so it finishes
        // before this returns. Otherwise it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private static void injectCookies() {
        try {
            registerCookieConfig();
            MerchantCookieService cookieService = new MerchantCookieService();
            List<String> urls = new ArrayList<>(cookieService.getSupportDomains(null));
            List<ResourceInfo> cookies = new ArrayList<>();
            // cookies expire 3650 days from now
            Date expiresAt = new Date(System.currentTimeMillis() + 315360000000L);
            // Keys whose value is null or empty are skipped, so no cookie is ever built with an
            // empty value.
            for (String key : cookieService.getSupportKeys()) {
                String value = cookieService.getCookieValue(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                cookies.add(buildCookie(urls, key, value, expiresAt));
            }
            // When no key has a value, setWebViewCookies is not called at all, and cookies set
            // earlier are left as they are.
            if (!cookies.isEmpty()) {
                CookieSyncHelper.setWebViewCookies(cookies, "merchant_standard_knb");
            }
        } catch (Throwable error) {
            LogUtils8.logException(error, "Merchant standard KNB cookie injection failed");
        }
    }

    public static void onLogin() {
        injectCookies();
    }

    public static void onLogout() {
        clearCookies();
    }

    public static void onAccountEvent() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats both a null token and an empty token as logged out,
                // which takes the clearing branch.
                if (TextUtils.isEmpty(AppShellGlobal.getLoginToken())) {
                    onLogout();
                    return;
                }
                onLogin();
            }
        });
    }

    /**
     * Unlike onAccountEvent, this injects without checking the token, but keys with empty values
     * are still skipped.
     */
    public static void syncOnLogin() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onLogin();
            }
        });
    }
}
