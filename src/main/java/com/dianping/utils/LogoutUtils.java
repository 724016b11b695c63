/*
 * Signs a merchant account out of the app and wipes the per-account state it leaves on the device.
 * Public entry points pick how much to do: logoutAll posts the server logout request, logs out of
 * the EPassport SDK and then runs performAccountLogout, which clears user data, stored accounts
 * and WebView cookies and routes to login. logoutWithListener waits for the SDK callback before
 * running that same sequence. logoutLocally and logoutWithCallback send the request and clear only
 * part of the local data. Every method except logoutAccount first asks PatchProxy whether a
 * replacement is registered and, if so, dispatches to it instead of running its body. Apart from
 * the static changeQuickRedirect field the class keeps no state of its own.
 */
package com.dianping.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dianping.app.ShopConfigManager;
import com.dianping.app.AppServices;
import com.dianping.archive.DPObject;
import com.dianping.merchant.t.consumereceipt.widget.SelectShopLayout;
import com.dianping.networklog.Logan;
import com.dianping.widget.PhoneNumberLayout;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.titans.StorageManager;

import unnamed.AccountCacheCleaner;
import unnamed.AccountNavigator2;
import unnamed.CacheableResource;
import unnamed.DPObjectStore;
import unnamed.DataRequest;
import unnamed.EndCallback;
import unnamed.FeatureSwitchManager;
import unnamed.FingerprintHelper;
import unnamed.LogoutCallback;
import unnamed.LogoutListener;
import unnamed.MsgResponse;
import unnamed.NetEnvironment;
import unnamed.NoticeBadgeManager;
import unnamed.ObjectFileCache;
import unnamed.AppConfig12;
import unnamed.ReceiptShopLoader;
import unnamed.RedDotManager;
import unnamed.RequestProgressListener;
import unnamed.SwitchAccountPrefs;
import unnamed.WebViewCookieUtils;

public class LogoutUtils {
    /**
     * Shared by every dispatch check below; PatchProxy.isSupport consults it together with each
     * method's own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6471900073603985416L);
    }

    /**
     * Refreshes state without signing out: resets the default WebView cookie, reloads the receipt
     * shop list, then empties shop config, phone-number config and advertisement preferences
     * through clearAppCache.
     */
    public static void resetAccountState(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy reports a replacement for this method, the arguments are handed to it and
        // the body below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(objArr, null, redirect, 5799633)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 5799633);
            return;
        }
        WebViewCookieUtils.getInstance().updateDefaultCookie(context);
        ReceiptShopLoader.getInstance().loadReceiptShops();
        clearAppCache(context);
    }

    private static void clearAppCache(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 6722751)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 6722751);
            return;
        }
        ShopConfigManager.getInstance().getShopConfig().clear();
        PhoneNumberLayout.getConfig(context).clear();
        // Because clearAppCache already reaches the advertisement preferences, its callers get
        // that step without calling clearAdvertisementConfig themselves.
        clearAdvertisementConfig(context);
    }

    private static void clearCookies(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 16474604)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 16474604);
            return;
        }
        // createInstance must run before the CookieSyncManager.getInstance call below, which
        // otherwise has no instance to return.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means no completion notice is delivered; removeAllCookies covers session
        // cookies too.
        cookieManager.removeAllCookies(null);
        cookieManager.removeSessionCookies(null);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Wipes everything tied to the signed-in user: account caches, the session cache, the account
     * service login, file caches, red dots and badges, shop and phone configs, banner and
     * advertisement preferences, account-switch preferences, the QR scan shop selection and
     * notification 3.
     */
    private static void clearUserData(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 11425996)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 11425996);
            return;
        }
        AccountCacheCleaner.getInstance().clear(context);
        AppServices.instance().sessionCache().clear();
        AppServices.instance().accountService().logout();
        ObjectFileCache.getInstance(context).clearInBackground();
        RedDotManager.getInstance(context).clear();
        NoticeBadgeManager.getInstance(context).clear();
        clearAppCache(context);
        clearMainHomeBanner(context);
        clearAdvertisementConfig(context);
        SwitchAccountPrefs.getInstance(context).clear();
        // Id and name of the QR scan selection are removed together, so neither is left behind
        // without the other.
        StorageManager.getInstance(context).removeValue("QR_SCAN_SELECTED_SHOP_ID");
        StorageManager.getInstance(context).removeValue("QR_SCAN_SELECTED_SHOP_NAME");
        ((NotificationManager) context.getSystemService("notification")).cancel(3);
    }

    private static void clearAdvertisementConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 5336766)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 5336766);
        } else {
            // apply writes asynchronously, so the cleared file may reach disk after this method
            // returns.
            context.getSharedPreferences("sp_key_advertisement_config", Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    private static void clearMainHomeBanner(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 4228030)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 4228030);
        } else {
            // commit writes synchronously on the calling thread and returns a success flag, which
            // is ignored here.
            context.getSharedPreferences("mainhomebanner", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /**
     * Cancels notification id 3, the same id that clearUserData cancels.
     */
    private static void cancelNotification(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 15259998)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 15259998);
        } else {
            ((NotificationManager) context.getSystemService("notification")).cancel(3);
        }
    }

    /**
     * Full local sign-out: removes the current account or all stored accounts, clears user data
     * and cookies, then opens the login flow.
     */
    private static void performAccountLogout(Context context) {
        // Starts true so every stored account is cleared, unless the switch branch below removes
        // only the current profile.
        boolean shouldClearAll = true;
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 11383479)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 11383479);
            return;
        }
        logLogout("doLogout");
        // Both conditions are needed; if the switch is off or accountService() returns null,
        // execution falls through to the full clear.
        if (FeatureSwitchManager.getInstance().isEnabled("manager_accounts_switch_v2") && AppServices.instance().accountService() != null) {
            // The profile is read before clearUserData calls accountService().logout(), so the
            // entry removed belongs to the account signed in at this moment.
            DPObject profile = AppServices.instance().accountService().profile();
            if (profile != null) {
                // Only the current account is removed; the other stored accounts stay
                logLogout("MyAccountPortalHelper, removeAccount");
                DPObjectStore.getInstance(context).removeObject(profile);
                shouldClearAll = false;
            }
        }
        clearUserData(context);
        if (shouldClearAll) {
            logLogout("MyAccountPortalHelper, clear");
            DPObjectStore.getInstance(context).clear();
        }
        clearCookies(context);
        // Example: if the environment string is "ppe", startLogin is called; any other value, null
        // included, goes to routeToLogin because equals is called on the literal.
        if ("ppe".equals(NetEnvironment.getNetEnvironment(context))) {
            AccountNavigator2.startLogin(context);
        } else {
            AccountNavigator2.routeToLogin(context);
        }
    }

    /**
     * Sends the server logout request first, then logs out of EPassport, which ends by running
     * performAccountLogout; the server response is neither awaited nor checked.
     */
    public static void logoutAll(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 4772116)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 4772116);
            return;
        }
        requestServerLogout(context);
        logoutEPassport(context);
    }

    /**
     * Posts the server logout and clears badges, account caches, advertisement preferences, the QR
     * shop selection and notification 3, but leaves cookies, the session cache and DPObjectStore
     * alone.
     */
    public static void logoutWithCallback(Context context, EndCallback endCallback) {
        Object[] objArr = {context, endCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 10413919)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 10413919);
            return;
        }
        RequestProgressListener<CacheableResource, MsgResponse> requestListener = new RequestProgressListener<CacheableResource, MsgResponse>() {

            @Override
            public void onRequestStart(CacheableResource cacheableResource) {
            }

            @Override
            public void onRequestProgress(CacheableResource cacheableResource, int i, int i2) {
            }

            @Override
            public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
                EndCallback callback = endCallback;
                // endCallback may be null; when set, onEnd fires on finish or on failure alike, so
                // callers cannot tell the two apart.
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
                EndCallback callback = endCallback;
                if (callback != null) {
                    callback.onEnd();
                }
            }
        };
        // Parameters are passed as name/value pairs: edper, dpid and pushtoken. The local clean-up
        // that follows does not depend on this listener being called.
        AppShellGlobal.x().exec(DataRequest.createPostWithParams("https://apie.merchant.example/mapi/logoutnew.mp", "edper", AppShellGlobal.r(), "dpid", FingerprintHelper.getAppGlobalInfo(), "pushtoken", AppConfig12.getPushToken(context)), requestListener);
        RedDotManager.getInstance(context).clear();
        NoticeBadgeManager.getInstance(context).clear();
        AccountCacheCleaner.getInstance().clear(context);
        // A SelectShopLayout is built only to call getShopList; the view itself is not kept.
        new SelectShopLayout(context).getShopList();
        clearAdvertisementConfig(context);
        StorageManager.getInstance(context).removeValue("QR_SCAN_SELECTED_SHOP_ID");
        StorageManager.getInstance(context).removeValue("QR_SCAN_SELECTED_SHOP_NAME");
        cancelNotification(context);
    }

    /**
     * Sends the same logout POST as logoutWithCallback, with a listener whose callbacks are all
     * empty, so success and failure are both ignored.
     */
    public static void requestServerLogout(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 541125)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 541125);
            return;
        }
        RequestProgressListener<CacheableResource, MsgResponse> requestListener = new RequestProgressListener<CacheableResource, MsgResponse>() {

            @Override
            public void onRequestStart(CacheableResource cacheableResource) {
            }

            @Override
            public void onRequestProgress(CacheableResource cacheableResource, int i, int i2) {
            }

            @Override
            public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
            }

            @Override
            public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
            }
        };
        AppShellGlobal.x().exec(DataRequest.createPostWithParams("https://apie.merchant.example/mapi/logoutnew.mp", "edper", AppShellGlobal.r(), "dpid", FingerprintHelper.getAppGlobalInfo(), "pushtoken", AppConfig12.getPushToken(context)), requestListener);
    }

    /**
     * Unlike performAccountLogout, this leaves DPObjectStore and the EPassport SDK untouched and
     * does not open the login flow.
     */
    public static void logoutLocally(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 9133994)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 9133994);
            return;
        }
        requestServerLogout(context);
        clearUserData(context);
        clearCookies(context);
    }

    private static void logoutEPassport(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 5860981)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 5860981);
            return;
        }
        // The SDK callback is empty, so the steps below run right after this call without waiting
        // for the SDK to report back.
        EPassportSdkManager.logout(context, new LogoutCallback() {

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onComplete() {
            }
        });
        // With manager_accounts_switch_v2 off, datastore.a.b() runs on a Jarvis executor; with the
        // switch on it is skipped here.
        if (!FeatureSwitchManager.getInstance().isEnabled("manager_accounts_switch_v2")) {
            Jarvis.obtainExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    com.meituan.epassport.base.datastore.a.b();
                }
            });
        }
        com.meituan.epassport.base.datastore.a.a();
        // performAccountLogout receives the application context, not the caller's.
        performAccountLogout(context.getApplicationContext());
    }

    /**
     * listener must not be null, since both callbacks call it unchecked. Either SDK callback
     * counts as success and then runs logoutAccount, so a message still signs out locally; unlike
     * logoutEPassport, no server request or datastore.a.a() happens here.
     */
    public static void logoutWithListener(final Context context, final LogoutListener listener) {
        Object[] objArr = {context, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 7504139)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 7504139);
            return;
        }
        EPassportSdkManager.logout(context, new LogoutCallback() {

            @Override
            public void onComplete() {
                listener.onSuccess();
                LogoutUtils.logoutAccount(context.getApplicationContext());
            }

            @Override
            public void onMessage(String message) {
                listener.onSuccess();
                LogoutUtils.logoutAccount(context.getApplicationContext());
            }
        });
        if (!FeatureSwitchManager.getInstance().isEnabled("manager_accounts_switch_v2")) {
            Jarvis.obtainExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    com.meituan.epassport.base.datastore.a.b();
                }
            });
        }
    }

    /**
     * Delegates straight to performAccountLogout; this is the only method without its own dispatch
     * check.
     */
    public static void logoutAccount(Context context) {
        performAccountLogout(context);
    }

    private static void logLogout(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 7501543)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 7501543);
            return;
        }
        // Any Throwable from logging is swallowed, so a logging problem cannot stop a logout
        // partway.
        try {
            // Example: logLogout("doLogout") writes "LogoutUtils::doLogout" with type 3.
            Logan.w("LogoutUtils::" + message, 3);
        } catch (Throwable ignored) {
        }
    }

    public static void logoutSilently(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 1334689)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 1334689);
        } else {
            // The null callback is checked inside logoutWithCallback's listener, so nothing is
            // notified when the request ends.
            logoutWithCallback(context, null);
        }
    }
}
