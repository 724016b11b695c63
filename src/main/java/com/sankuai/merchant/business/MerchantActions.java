/*
 * Handles two named account actions for a routing layer: "merchant_checkout" brings the app into
 * the signed-in state and opens the main page, while "merchant_logout" signs the merchant out.
 * Logout reads its tokens and four flags from the PageSession args. It may first ask the server to
 * unbind a push token, then log out of the account service and wipe local business data,
 * preferences, cookies, notifications and two database tables. A serial flag makes each stage wait
 * for the previous one's callback instead of running them back to back. The outcome goes back to
 * the caller's RouteCallback as a "codeStatus" bundle.
 */
package com.sankuai.merchant.business;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.dao.DaoManager;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.ManualMonitorEvent;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.user.UserManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;

import unnamed.AccountTracker;
import unnamed.ActionHandler;
import unnamed.AppEnvironment2;
import unnamed.BusinessHelperUtil;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.MonitorEventUtil;
import unnamed.PageSession;
import unnamed.RouteCallback;
import unnamed.ServiceLocator3;
import unnamed.SharedPrefsProvider;
import unnamed.ThreadPoolHelper;
import unnamed.TodoCountManager;
import unnamed.TodoOrderPanel;
import unnamed.TokenReporter;
import unnamed.UriRouter;
import unnamed.UserAccount;
import unnamed.VoicePushManager;

/**
 * Stateless apart from the static patch hook, so one instance can serve any number of calls; each
 * logout run carries its state in captured locals and the PageSession.
 */
@Keep
public class MerchantActions implements ActionHandler {
    /**
     * Key written back right after the preference wipe, so the stored last-version value survives
     * a logout.
     */
    public static final String PREF_LAST_VERSION = "migration_last_version";
    /**
     * Prefix for the logout log lines written from the account-service callbacks.
     */
    public static final String TAG = "SwitchAccountMerchantActions";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-2048911515610205883L);
    }

    private void actionCheckout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method, the call is handed to it and the body below
        // is skipped; every method here begins with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12652805)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12652805);
            return;
        }
        Context applicationContext = AppEnvironment2.getApplication().getApplicationContext();
        // Token reporting, chat SDK login and voice push start come before navigation, which
        // reverses what clearBusinessData stops on logout.
        TokenReporter.reportTokenIfLoggedIn(applicationContext);
        XmSdkManager.getInstance().login();
        VoicePushManager.getInstance().start();
        UriRouter.openUriWithFlags(applicationContext, new Uri.Builder().scheme("merchant").authority("merchant.example").path("foodmain").build(), null, 268468224);
    }

    private void actionLogout(PageSession pageSession) {
        Object[] objArr = new Object[1];
        objArr[0] = pageSession;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11874876)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11874876);
            return;
        }
        String[] generateTokens = generateTokens(pageSession);
        // An empty or missing "loginToken" falls back to the app signature, and an empty
        // "sharkToken" to the push union id. With null args, both tokens come from these
        // fallbacks.
        String str = TextUtils.isEmpty(generateTokens[0]) ? AppEnvironment2.getAppSignature() : generateTokens[0];
        String str2 = TextUtils.isEmpty(generateTokens[1]) ? SharkPushManager.getUnionId() : generateTokens[1];
        boolean[] generateBooleans = generateBooleans(pageSession);
        // Unbinding is attempted only if requested and a token exists. Example: needRemoveToken
        // defaults to true, so with no args this is true whenever the app signature is non-empty.
        boolean z = generateBooleans[0] && !TextUtils.isEmpty(str);
        boolean z2 = generateBooleans[1];
        boolean z3 = generateBooleans[2];
        boolean z4 = generateBooleans[3];
        // The logout reason is reported before any network or account call, so it is recorded even
        // if those later fail.
        sendLogoutEvent(pageSession, z4);
        // The false branch skips the server unbind and goes straight to account logout and
        // clearing. It passes isStartLogin and isSerial in the order logoutEPAndClear expects.
        if (z) {
            unbindPushTokenAndLogout(pageSession, str, str2, z2, z3, z4);
        } else {
            logoutEPAndClear(pageSession, z3, z2, z4);
        }
    }

    /**
     * Here z is isStartLogin and z2 says whether the login page may be opened. The editor and
     * preferences must belong to the same default store, because values are read from one and
     * written back through the other.
     */
    private void clearBusinessData(PageSession pageSession, boolean z, boolean z2, Context context, SharedPreferences.Editor editor, SharedPreferences sharedPreferences) {
        Object[] objArr = {pageSession, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0), context, editor, sharedPreferences};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10479409)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10479409);
            return;
        }
        // Stops the background services first so none of them writes new state while the data
        // below is being cleared.
        TodoOrderPanel.getInstance().setRequesting(false);
        AppEnvironment2.stopLifecycleListener();
        VoicePushManager.getInstance().stop();
        XmSdkManager.getInstance().logout();
        UserManager.getInstance().cancelTokenRefresh();
        // Values that must survive the preference wipe below
        String string = sharedPreferences.getString("show_recommend_dialog_date", "");
        boolean z3 = sharedPreferences.getBoolean("has_click_all_business", false);
        boolean z4 = sharedPreferences.getBoolean("pref_first_in", false);
        boolean z5 = sharedPreferences.getBoolean("show_comment_tab", true);
        boolean z6 = sharedPreferences.getBoolean("edit_reply_first_show", true);
        String string2 = sharedPreferences.getString("kp_status", "");
        String string3 = sharedPreferences.getString("dp_city_id", "-1");
        String string4 = sharedPreferences.getString("mt_city_id", "-1");
        String string5 = sharedPreferences.getString("city_name", "");
        // Forwarding settings are kept only on debug builds; otherwise the defaults stay and
        // nothing is written back for these keys.
        boolean z7 = false;
        Set<String> set = null;
        int i = 0;
        if (AppEnvironment2.isDebugEnabled()) {
            z7 = sharedPreferences.getBoolean("pref_forward_rules_valid", false);
            i = sharedPreferences.getInt("pref_forward_model", 0);
            set = sharedPreferences.getStringSet("pref_forward_rules", Collections.emptySet());
        }
        // On a SharedPreferences.Editor, clear() is applied before any puts in the same commit, so
        // the values put below, and any earlier pending puts on this editor, survive it.
        editor.clear();
        BusinessHelperUtil.clearPreferences(context);
        editor.putInt(PREF_LAST_VERSION, AppEnvironment2.sourceType);
        editor.putBoolean("pref_first_in", z4);
        editor.putString("show_recommend_dialog_date", string);
        editor.putBoolean("has_click_all_business", z3);
        if (AppEnvironment2.isDebugEnabled()) {
            editor.putBoolean("pref_forward_rules_valid", z7).apply();
            editor.putInt("pref_forward_model", i);
            editor.putStringSet("pref_forward_rules", set).apply();
        }
        editor.putBoolean("show_comment_tab", z5);
        editor.putBoolean("edit_reply_first_show", z6);
        editor.putString("kp_status", string2);
        editor.putString("dp_city_id", string3);
        editor.putString("mt_city_id", string4);
        editor.putString("city_name", string5);
        editor.apply();
        ((NotificationManager) context.getSystemService("notification")).cancelAll();
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The login page opens only when isStartLogin is set and the caller allows it. The
        // non-logout path in logoutEPAndClear passes false, so a plain account switch never
        // reaches it.
        if (z && z2) {
            UriRouter.openLoginPage(context);
        }
        TodoCountManager.getInstance().reset();
        // The two table wipes run on the thread pool, so they may finish after the success result
        // below has been delivered.
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                DaoManager.getInstance().getAMContactDao().deleteAll();
                DaoManager.getInstance().getAppStartAdsDao().deleteAll();
            }
        });
        MerchantStatistics.sendEventLog("account_logout", "account_logout", null, "account_logout", null, null);
        // The callback is held weakly; if the requesting page is gone, the result is dropped
        // silently.
        WeakReference<RouteCallback> weakReference = pageSession.tagRef;
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("codeStatus", "success");
        pageSession.tagRef.get().onResult(bundle);
    }

    // Returns {needRemoveToken, isSerial, isStartLogin, needLogout}
    private boolean[] generateBooleans(PageSession pageSession) {
        // Returns {needRemoveToken, isSerial, isStartLogin, needLogout}. With a null session or
        // null args the result is {true, false, true, true}; missing keys take the same defaults
        // one by one.
        Object[] objArr = {pageSession};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = true;
        boolean z2 = false;
        boolean z3 = true;
        boolean z4 = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4991443)) {
            return (boolean[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4991443);
        }
        if (pageSession != null && pageSession.args != null) {
            Bundle bundle = pageSession.args;
            z = bundle.getBoolean("needRemoveToken", true);
            z2 = bundle.getBoolean("isSerial", false);
            z3 = bundle.getBoolean("isStartLogin", true);
            z4 = bundle.getBoolean("needLogout", true);
        }
        return new boolean[]{z, z2, z3, z4};
    }

    // Returns {loginToken, sharkToken}
    private String[] generateTokens(PageSession pageSession) {
        Object[] objArr = {pageSession};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 673818)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 673818);
        }
        // Never returns null entries: absent keys and missing args both give "" so callers can
        // test with TextUtils.isEmpty.
        if (pageSession != null && pageSession.args != null) {
            Bundle bundle = pageSession.args;
            return new String[]{bundle.getString("loginToken", ""), bundle.getString("sharkToken", "")};
        }
        return new String[]{"", ""};
    }

    /**
     * Here z is isSerial, z2 isStartLogin and z3 needLogout. In serial mode, this success callback
     * is the only path that continues to account logout. In parallel mode that logout has already
     * started.
     */
    private void onUnbindTokenSuccess(boolean z, PageSession pageSession, boolean z2, boolean z3, String str, String response) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0), pageSession, new Byte(z2 ? (byte) 1 : (byte) 0), new Byte(z3 ? (byte) 1 : (byte) 0), str, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1627543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1627543);
            return;
        }
        if (z) {
            logoutEPAndClear(pageSession, z2, true, z3);
        }
        // The token given as the "push_token" extra is the login token, or the app signature it
        // fell back to, not the shark token.
        traceLogout(true, str);
    }

    /**
     * An error result reaches the caller only in serial mode. No clearing happens on this path, so
     * local data is kept when a serial unbind fails.
     */
    private void onUnbindTokenError(boolean z, PageSession pageSession, String str) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0), pageSession, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12852398)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12852398);
            return;
        }
        if (z) {
            WeakReference<RouteCallback> weakReference = pageSession.tagRef;
            if (weakReference != null && weakReference.get() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("codeStatus", "error");
                pageSession.tagRef.get().onResult(bundle);
            }
        }
        traceLogout(false, str);
    }

    /**
     * Here z is isStartLogin, z2 says whether to wait for the account-service callback (serial),
     * and z3 is needLogout. Any exception is only logged at debug level, so clearing can be
     * skipped without the caller getting a result.
     */
    private void logoutEPAndClear(final PageSession pageSession, final boolean z, final boolean z2, final boolean z3) {
        Object[] objArr = {pageSession, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0), new Byte(z3 ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2208463)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2208463);
            return;
        }
        try {
            final Context applicationContext = AppEnvironment2.getApplication().getApplicationContext();
            final SharedPreferences.Editor defaultPrefsEditor = SharedPrefsProvider.getDefaultPrefsEditor();
            final SharedPreferences defaultPrefs = SharedPrefsProvider.getDefaultPrefs();
            // When needLogout is false, only local data is cleared. The account service is not
            // called and the login page is never opened, since false is passed as the second flag.
            if (!z3) {
                clearBusinessData(pageSession, z, false, applicationContext, defaultPrefsEditor, defaultPrefs);
                UserManager.getInstance().notifyListeners(null, null);
                return;
            }
            UserAccount userService = AppEnvironment2.getUserService();
            // If there is no user service, clearing runs below even in serial mode.
            if (userService != null) {
                // Both callbacks clear data only in serial mode; in parallel mode clearing already
                // ran below. A failed account logout still clears local data.
                userService.logout(applicationContext, null, new UserAccount.LogoutCallback() {
                    @Override
                    public void onFailure(Bundle bundle) {
                        Object[] objArr2 = new Object[3];
                        objArr2[0] = MerchantActions.TAG;
                        objArr2[1] = "logoutEP failed:";
                        objArr2[2] = bundle != null ? bundle.getString("message") : "";
                        LogUtils8.warnFormat("%s %s %s", objArr2);
                        if (z2) {
                            MerchantActions.this.clearBusinessData(pageSession, z, true, applicationContext, defaultPrefsEditor, defaultPrefs);
                            UserManager.getInstance().notifyListeners(null, null);
                        }
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        LogUtils8.warnFormat("%s %s", MerchantActions.TAG, "logoutEP success");
                        if (z2) {
                            MerchantActions.this.clearBusinessData(pageSession, z, true, applicationContext, defaultPrefsEditor, defaultPrefs);
                            UserManager.getInstance().notifyListeners(null, null);
                        }
                    }
                });
                // The account name is put on the same editor before it is cleared and applied, so
                // it survives the wipe as "bizacct_login".
                Bundle accountInfo = userService.getAccountInfo();
                if (accountInfo != null) {
                    defaultPrefsEditor.putString("bizacct_login", accountInfo.getString("name", ""));
                }
            }
            // In serial mode clearing waits for the logout callback
            if (z2 && userService != null) {
                return;
            }
            // Parallel mode, or no account service, clears right away without waiting for logout
            // to finish.
            clearBusinessData(pageSession, z, true, applicationContext, defaultPrefsEditor, defaultPrefs);
            UserManager.getInstance().notifyListeners(null, null);
        } catch (Exception e) {
            LogUtils8.debug(e.getMessage());
        }
    }

    private void sendLogoutEvent(PageSession pageSession, boolean z) {
        String str;
        Object[] objArr = {pageSession, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7637958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7637958);
            return;
        }
        // needLogout false is taken as an account switch; otherwise "my_account" in the args tells
        // a user-started logout apart from the default "token_timeout".
        if (!z) {
            str = "switch_account";
        } else if (pageSession != null && pageSession.args != null && pageSession.args.getBoolean("my_account", false)) {
            str = "my_account";
        } else {
            str = "token_timeout";
        }
        AccountTracker.reportLogout(str);
    }

    private void traceLogout(boolean z, String str) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14670826)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14670826);
            return;
        }
        // Each unbind attempt produces one monitor event whose success flag matches the server
        // callback that fired.
        BaseMonitorEvent manualMonitorEvent = new ManualMonitorEvent();
        manualMonitorEvent.addExtra("logout_success", z).addExtra("push_token", str);
        MonitorEventUtil.fillMonitorEvent(null, manualMonitorEvent);
        MonitorManager.getInstance().report(manualMonitorEvent);
    }

    private void unbindPushTokenAndLogout(final PageSession pageSession, final String str, String str2, final boolean z, final boolean z2, final boolean z3) {
        Object[] objArr = {pageSession, str, str2, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0), new Byte(z3 ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6092631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6092631);
            return;
        }
        // Here z is isSerial, z2 isStartLogin and z3 needLogout. The request runs asynchronously,
        // so in serial mode all further logout work happens in its callbacks.
        new MerchantRequest<String>(this).setCall(ServiceLocator3.getService().unbindTokenV2(str, str2))
                .setSuccessListener(response -> onUnbindTokenSuccess(z, pageSession, z2, z3, str, response))
                .setLoadingListener(() -> onUnbindTokenError(z, pageSession, str))
                .execute();
        // Serial mode returns here. Otherwise account logout starts at once, in parallel with the
        // unbind request, and its own serial flag is false, so clearing does not wait for the
        // account service.
        if (z) {
            return;
        }
        logoutEPAndClear(pageSession, z2, false, z3);
    }

    /**
     * Matches action names exactly and returns null in every case; unknown names are ignored, and
     * results reach callers only through the PageSession callback. A null name would throw.
     */
    @Override
    public Bundle openAction(String str, PageSession pageSession) {
        Object[] objArr = {str, pageSession};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2402352)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2402352);
        }
        str.hashCode();
        if (!str.equals("merchant_checkout")) {
            if (str.equals("merchant_logout")) {
                actionLogout(pageSession);
                return null;
            }
            return null;
        }
        actionCheckout();
        return null;
    }

    /**
     * Background dispatch is not supported; every action name gets null with no side effects.
     */
    @Override
    public Bundle openActionInBackground(String str, PageSession pageSession) {
        return null;
    }
}
