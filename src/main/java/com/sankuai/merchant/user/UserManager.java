/*
 * Holds the app's signed-in merchant account as one process-wide instance and serves it through
 * the UserAccount interface. The account is read lazily from UserStoreManager and merged with the
 * EPassport SDK's token model by moveOldAccountToNew. The update methods pass through
 * updateCurrentAccount, which stores the merged result as the current account and also rewrites
 * its related-accounts entry when the login is among the stored keys. init sets up the EPassport
 * SDK, tracking of whitelisted login activities, a business-line broadcast receiver, a Horn config
 * for the login-page update banner, and a periodic token refresh whose success callback writes the
 * new token model back into the current account. Login, logout and business-choice flows are
 * started as intents, routed URIs or registered route sessions, and listeners are told when
 * refreshUserInfo fetches fresh account info.
 */
package com.sankuai.merchant.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.theme.LoginType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.user.data.AccountInfo;
import com.sankuai.merchant.user.data.BizAccount;
import com.sankuai.merchant.user.data.BizAccountFactory;
import com.sankuai.merchant.user.data.DataResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager2;
import unnamed.AccountNavigator;
import unnamed.AccountNavigator2;
import unnamed.AgreementText;
import unnamed.ActionListener4;
import unnamed.AppEnvironment2;
import unnamed.AuthInfoProvider;
import unnamed.CollectionUtils4;
import unnamed.ComponentRegistry;
import unnamed.DefaultErrorHandler;
import unnamed.FragmentErrorHandler;
import unnamed.JsonUtils7;
import unnamed.LocalBroadcastHelper;
import unnamed.LogUtils8;
import unnamed.LoginConfig;
import unnamed.NetworkCallback4;
import unnamed.PageSession;
import unnamed.PeriodicTask;
import unnamed.RouteCallback;
import unnamed.RouteDispatcher;
import unnamed.ScanLoginLauncher;
import unnamed.ServiceRegistry2;
import unnamed.SharedPrefsProvider;
import unnamed.SingletonRegistry;
import unnamed.TokenRefreshCallback;
import unnamed.TokenReporter;
import unnamed.UriRouter;
import unnamed.UserAccount;
import unnamed.UserStoreManager;

public class UserManager extends UserAccount {
    /**
     * Static hook read by PatchProxy at the top of most methods. When isSupport reports a redirect
     * for a method's id, accessDispatch runs in its place and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the Horn callback in init and read through isLoginPageUpdate. It becomes false
     * when the config is turned off, is empty or fails to parse.
     */
    public static boolean showLoginPageUpdate;
    /**
     * Filled from the same Horn config as the flag. When the config is turned off or empty, only
     * the flag is reset, so this value and the title keep whatever was set last.
     */
    public static String loginPageUpdateUrl;
    public static String loginPageUpdateTitle;
    /**
     * Started by startTokenRefresh and stopped by cancelTokenRefresh. Each run asks the EPassport
     * SDK for a token, and the result comes back through the callback that startTokenRefresh
     * registers.
     */
    public PeriodicTask tokenRefresher;
    /**
     * A CopyOnWriteArrayList, so notifyListeners walks a snapshot while addListener or
     * removeListener runs on another thread. The same listener can be added twice and is then
     * called twice.
     */
    public List<AccountChangeListener> listeners;
    /**
     * Volatile because getters read it without a lock while several methods write it, only some of
     * them synchronized. When it is null, getCurrentAccount loads it from storage.
     */
    public volatile BizAccount currentAccount;
    /**
     * Created eagerly in the static block, so the constructor runs, and reads the stored account,
     * as soon as the class is first used.
     */
    public static final UserManager instance;
    /**
     * Matched against getClass().getName() exactly, so only these three classes, and not their
     * subclasses, are tracked by the lifecycle callbacks registered in init.
     */
    public static final List<String> loginActivityWhitelist;

    static {
        com.meituan.android.paladin.a.c(-4350916267959229223L);
        showLoginPageUpdate = false;
        // instance is assigned before loginActivityWhitelist, so code reached from the constructor
        // would see the whitelist as null; the constructor does not read it.
        instance = new UserManager();
        loginActivityWhitelist = Arrays.asList("com.sankuai.merchant.home.SplashActivity", "com.sankuai.merchant.user.EPassportLoginActivityV2", "com.sankuai.merchant.user.AccountBizChoiceActivity");
    }

    /**
     * Builds the listener list and the refresher, then loads the stored current account and runs
     * the token merge on it. Both happen at class initialisation because the singleton is built
     * there.
     */
    public UserManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11591497)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11591497);
            return;
        }
        this.listeners = new CopyOnWriteArrayList<>();
        this.tokenRefresher = new PeriodicTask() {
            @Override
            public void run() {
                LogUtils8.warnFormat("%s %s", "UserManager", "refresh token execute");
                EPassportSdkManager.getToken();
            }
        };
        // The store is initialised before its first read, because getCurrentAccount on the store
        // is called right after.
        UserStoreManager instance2 = UserStoreManager.getInstance();
        instance2.init();
        this.currentAccount = instance2.getCurrentAccount(AppEnvironment2.getApplication());
        // The merge may replace currentAccount through updateCurrentAccount, so the field is read
        // again only after this call.
        moveOldAccountToNew(this.currentAccount);
    }

    public static List getLoginActivityWhitelist() {
        return loginActivityWhitelist;
    }

    private void finishLoginActivity(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16416299)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16416299);
            return;
        }
        int i = -1;
        if (activity instanceof EPassportLoginActivityV2) {
            Bundle bundle2 = (Bundle) activity.getIntent().getParcelableExtra("bundle");
            if (bundle2 != null) {
                i = bundle2.getInt("requestCode", -1);
            }
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putString("from_login", "from_login");
        // A requestCode means the login page was started for a result. In that case RESULT_OK
        // and the from_login marker go back to the caller instead of navigating.
        if (i != -1) {
            Intent intent = new Intent();
            intent.putExtras(resultBundle);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            UriRouter.openUriWithFlags(activity, new Uri.Builder().scheme("merchant").authority("e.meituan.com").path("foodmain").build(), resultBundle, 268468224);
        }
        // The activity is finished on both paths, after the result or the navigation is set up.
        activity.finish();
    }

    /**
     * Lazy getter used by almost every reader in this class. A null field is refilled from
     * UserStoreManager and run through moveOldAccountToNew, so the first read after resetting the
     * field to null also migrates legacy data. Callers still null-check the result.
     */
    private BizAccount getCurrentAccount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1674470)) {
            return (BizAccount) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1674470);
        }
        if (this.currentAccount == null) {
            UserStoreManager instance2 = UserStoreManager.getInstance();
            this.currentAccount = instance2.getCurrentAccount(AppEnvironment2.getApplication());
            moveOldAccountToNew(this.currentAccount);
        }
        return this.currentAccount;
    }

    /**
     * True only when the context is non-null, the stored key set is non-empty, the login is
     * non-empty and the set contains it. Example: keys {"a","b"} with "b" gives true; with "c", or
     * "", gives false.
     */
    private boolean isRelatedUser(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10672809)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10672809)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            Set<String> accountKeys = UserStoreManager.getInstance().getAccountKeys(context);
            if (accountKeys == null || accountKeys.isEmpty() || TextUtils.isEmpty(str)) {
                return false;
            }
            if (!accountKeys.contains(str)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Synchronized so that concurrent loads cannot run the merge twice at once. The SDK's token
     * model is applied to the given account, or, when that account is null or has no token, to the
     * one stored under the "" key. A legacy "account_bg_source" value above zero is then applied
     * too. The result is stored only when it has a token and that legacy value was above zero.
     * Example: a stored value of 2 with a token updates the current account, resets the "" entry
     * and deletes the key; with the key missing (-1), nothing is stored and only logs remain.
     */
    private synchronized void moveOldAccountToNew(BizAccount bizAccount) {
        BizAccount bizAccount2;
        Object[] objArr = {bizAccount};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 371321)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 371321);
            return;
        }
        LogUtils8.warnFormat("%s %s %s", "UserManager", "moveOldAccountToNew enter:", bizAccount);
        TokenBaseModel tokenBaseModel = EPassportSdkManager.getTokenBaseModel();
        if (bizAccount == null || TextUtils.isEmpty(bizAccount.getToken())) {
            // The entry stored under the empty key serves as the base account when the current one
            // has no token.
            BizAccount account = UserStoreManager.getInstance().getAccount(AppEnvironment2.getApplication(), "");
            LogUtils8.warnFormat("%s %s %s", "UserManager", "moveOldAccountToNew old account:", account);
            bizAccount2 = BizAccountFactory.applyTokenModel(account, tokenBaseModel);
        } else {
            bizAccount2 = BizAccountFactory.applyTokenModel(bizAccount, tokenBaseModel);
        }
        LogUtils8.warnFormat("%s %s %s", "UserManager", "moveOldAccountToNew with ep token:", bizAccount2);
        SharedPreferences defaultPrefs = SharedPrefsProvider.getDefaultPrefs();
        // -1 is the default when the key was never written or has already been cleared.
        int i = defaultPrefs.getInt("account_bg_source", -1);
        LogUtils8.warnFormat("%s %s %s", "UserManager", "moveOldAccountToNew oldBgSource:", Integer.valueOf(i));
        if (i > 0) {
            bizAccount2 = BizAccountFactory.withBgSource(bizAccount2, i);
            LogUtils8.warnFormat("%s %s %s", "UserManager", "moveOldAccountToNew with bgSource:", Integer.valueOf(i));
        }
        if (!(bizAccount2 == null || TextUtils.isEmpty(bizAccount2.getToken()) || i <= 0)) {
            // The original account, not the built one, is the merge base, so updateCurrentAccount
            // merges the built account onto it.
            updateCurrentAccount(AppEnvironment2.getApplication(), bizAccount, bizAccount2);
            UserStoreManager.getInstance().saveAccount(AppEnvironment2.getApplication(), "", BizAccountFactory.createDefaultAccount());
            // commit writes synchronously, so the key is gone before this returns and the next
            // call reads -1 and stores nothing. This makes the migration happen once.
            defaultPrefs.edit().remove("account_bg_source").commit();
            LogUtils8.warnFormat("%s %s", "UserManager", "moveOldAccountToNew surely update and clear");
        }
        LogUtils8.warnFormat("%s %s %s", "UserManager", "moveOldAccountToNew finish:", this.currentAccount);
    }

    public void startBusinessChoice(Context context, Map<String, String> map) {
        Object[] objArr = {context, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4881022)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4881022);
            return;
        }
        Uri.Builder path = new Uri.Builder().scheme("merchant").authority("e.meituan.com").path("/business/choice");
        if (map != null) {
            for (String next : map.keySet()) {
                path.appendQueryParameter(next, map.get(next));
            }
        }
        if (context instanceof Activity) {
            UriRouter.openUriForResultDefault((Activity) context, path.build(), 101);
        }
    }

    /**
     * Replaces both the in-memory and the stored current account with a default account.
     * Related-account entries are left as they are.
     */
    public void resetAccount(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6172117)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6172117);
            return;
        }
        BizAccount createDefaultAccount = BizAccountFactory.createDefaultAccount();
        this.currentAccount = createDefaultAccount;
        UserStoreManager.getInstance().saveCurrentAccount(context, createDefaultAccount);
    }

    /**
     * Returns "" when there is no current account; the same pattern holds for getLogin,
     * getAccountId, getAccountName and getAccountType.
     */
    public String getPoiId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10884309)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10884309);
        }
        BizAccount currentAccount2 = getCurrentAccount();
        return currentAccount2 != null ? currentAccount2.getPoiIdStr() : "";
    }

    public String getLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8763856)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8763856);
        }
        BizAccount currentAccount2 = getCurrentAccount();
        return currentAccount2 != null ? currentAccount2.getLogin() : "";
    }

    /**
     * With no current login, or a current login that is not among the related keys, the list holds
     * just the current account. Otherwise every stored related account is listed, with the current
     * login moved to the front. Example: keys {"a","b","c"} and current "b" give [b, a, c], with
     * the others in the set's iteration order. Keys whose stored account is null are left out.
     */
    public List<BizAccount> getRelatedUsers(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16119700)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16119700);
        }
        LogUtils8.warnFormat("%s", "getRelatedUsers start");
        List<BizAccount> arrayList = new ArrayList<>();
        BizAccount currentAccount2 = getCurrentAccount();
        if (currentAccount2 == null || TextUtils.isEmpty(currentAccount2.getLogin())) {
            arrayList.add(getCurrentAccount());
            return arrayList;
        } else if (!isRelatedUser(context, currentAccount2.getLogin())) {
            arrayList.add(getCurrentAccount());
            return arrayList;
        } else {
            LogUtils8.warnFormat("%s", "getRelatedUsers isCurrentRelated");
            for (String next : UserStoreManager.getInstance().getAccountKeys(context)) {
                BizAccount account = UserStoreManager.getInstance().getAccount(context, next);
                if (account != null) {
                    // the current user is always listed first
                    if (currentAccount2.getLogin().equals(account.getLogin())) {
                        arrayList.add(0, account);
                    } else {
                        arrayList.add(account);
                    }
                }
            }
            LogUtils8.warnFormat("%s %s", "getRelatedUsers:", arrayList);
            return arrayList;
        }
    }

    /**
     * z true finishes the login page through finishLoginActivity; z false only sets RESULT_OK and
     * leaves the activity open. An activity that UriRouter reports as invalid is left untouched.
     */
    public void finishOrReturnResult(Activity activity, boolean z) {
        Object[] objArr = {activity, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15364907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15364907);
            return;
        }
        if (!UriRouter.isInvalidActivity(activity)) {
            if (z) {
                finishLoginActivity(activity);
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * Must run once at startup before the login flows. The order matters in two places: the SDK is
     * installed before its debug, Shark and token calls, and the refresh, which calls the SDK,
     * starts last. The argument is the refresh interval handed to the periodic task.
     */
    public void init(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10946095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10946095);
            return;
        }
        LogUtils8.warnFormat("%s %s", "UserManager", "init start");
        // Registers this instance under "user" so other modules can look it up through
        // ServiceRegistry2.
        ServiceRegistry2.register("user", this);
        LoginConfig build = new LoginConfig.Builder(AppEnvironment2.getApplication()).setLoginType(LoginType.MOBILE_ACCOUNT).setClearTextEnabled(true).setForgetPasswordEnabled(true).build();
        EPassportSdkManager.install(AppEnvironment2.getApplication(), build, new AuthInfoProvider());
        EPassportSdkManager.setDebug(AppEnvironment2.isDebugEnabled());
        EPassportSdkManager.enableShark();
        // Whitelisted login-related activities are added to AccountManager2 on creation and
        // removed on destruction, so it holds only the ones still alive.
        AppEnvironment2.getApplication().registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (UserManager.getLoginActivityWhitelist().contains(activity.getClass().getName())) {
                    AccountManager2.getInstance().addActivity(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (UserManager.getLoginActivityWhitelist().contains(activity.getClass().getName())) {
                    AccountManager2.getInstance().removeActivity(activity);
                }
            }
        });
        // Listens locally for the general business-line checkout broadcast;
        // CheckoutBizLineReceiver handles it.
        LocalBroadcastHelper.getInstance(AppEnvironment2.getApplication()).registerReceiver(new CheckoutBizLineReceiver(), new IntentFilter("com.sankuai.merchant.businesschange.generalcheckedout"));
        AccountNavigator.init();
        ScanLoginLauncher.enableScanLogin();
        Horn.register("epassport_imerchant_android", new HornCallback() {
            @Override
            public void onChanged(boolean z, String str) {
                // z false or an empty payload hide the banner without touching the stored URL and
                // title.
                if (!z || TextUtils.isEmpty(str)) {
                    UserManager.setShowLoginPageUpdate(false);
                    return;
                }
                // optBoolean gives false and optString gives "" for missing keys. For example,
                // {"showLoginPageUpdate":true} turns the flag on and sets URL and title to "". Bad
                // JSON only resets the flag.
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    UserManager.setShowLoginPageUpdate(jSONObject.optBoolean("showLoginPageUpdate"));
                    UserManager.setLoginPageUpdateUrl(jSONObject.optString("loginPageUpdateUrl"));
                    UserManager.setLoginPageUpdateTitle(jSONObject.optString("loginPageUpdateTitle"));
                } catch (JSONException e) {
                    UserManager.setShowLoginPageUpdate(false);
                }
            }
        });
        // Cancels any running schedule first, so calling init again does not start a second one.
        startTokenRefresh(j);
    }

    /**
     * Opens the login page in add-related mode. need_logout_ep false keeps startLogin from
     * clearing the EPassport datastore, so the current session stays in place while another
     * account signs in.
     */
    public void loginWithRelated(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11233520)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11233520);
            return;
        }
        LogUtils8.warnFormat("%s", "loginWithRelated");
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_add_related", true);
        bundle.putBoolean("need_logout_ep", false);
        startLogin(context, bundle);
    }

    /**
     * Calls each listener in order on the caller's thread. An exception from one listener
     * propagates out and the listeners after it are not called.
     */
    public void notifyListeners(String str, AccountInfo accountInfo) {
        Object[] objArr = {str, accountInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11324823)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11324823);
            return;
        }
        List<AccountChangeListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (AccountChangeListener listener : this.listeners) {
                listener.onAccountUpdated(str, accountInfo);
            }
        }
    }

    /**
     * Unlike getCurrentAccount, this re-reads storage and re-runs the merge even when an account
     * is already in memory.
     */
    public void reloadCurrentAccount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15159928)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15159928);
            return;
        }
        UserStoreManager instance2 = UserStoreManager.getInstance();
        this.currentAccount = instance2.getCurrentAccount(AppEnvironment2.getApplication());
        moveOldAccountToNew(this.currentAccount);
    }

    /**
     * Clears the stored entry for that login and then saves null under it. A null account does
     * nothing, and the in-memory current account is not changed even when it has the same login.
     */
    public void removeRelatedUser(Context context, BizAccount bizAccount) {
        Object[] objArr = {context, bizAccount};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15995613)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15995613);
            return;
        }
        LogUtils8.warnFormat("%s", "removeRelatedUser:");
        if (bizAccount != null) {
            UserStoreManager.getInstance().clearAccount(context, bizAccount.getLogin());
            UserStoreManager.getInstance().saveAccount(context, bizAccount.getLogin(), (BizAccount) null);
        }
    }

    /**
     * Hands the logout off to the route registered as "merchant_logout" through a PageSession
     * instead of logging out here. isSerial is always true. z maps to isStartLogin, z2 to
     * needLogout and z3 to needRemoveToken, and empty tokens are left out of the bundle. The
     * callback is held only weakly, so the caller must keep a strong reference until the route has
     * run.
     */
    public void logoutWithFlags(boolean z, boolean z2, boolean z3, String str, String str2, RouteCallback routeCallback) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0), Byte.valueOf(z2 ? (byte) 1 : 0), Byte.valueOf(z3 ? (byte) 1 : 0), str, str2, routeCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13264234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13264234);
            return;
        }
        PageSession pageSession = new PageSession();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSerial", true);
        bundle.putBoolean("isStartLogin", z);
        bundle.putBoolean("needRemoveToken", z3);
        bundle.putBoolean("needLogout", z2);
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("loginToken", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            bundle.putString("sharkToken", str2);
        }
        pageSession.args = bundle;
        pageSession.tagRef = new WeakReference<>(routeCallback);
        RouteDispatcher.register("merchant_logout", pageSession);
    }

    /**
     * Same as logoutWithFlags except that isSerial comes from z. Note the order: z3 maps to
     * needLogout and z4 to needRemoveToken, the reverse of their positions in the bundle code.
     */
    public void logoutWithSerialFlags(boolean z, boolean z2, boolean z3, boolean z4, String str, String str2, RouteCallback routeCallback) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0), Byte.valueOf(z2 ? (byte) 1 : 0), Byte.valueOf(z3 ? (byte) 1 : 0), Byte.valueOf(z4 ? (byte) 1 : 0), str, str2, routeCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10643847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10643847);
            return;
        }
        PageSession pageSession = new PageSession();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSerial", z);
        bundle.putBoolean("isStartLogin", z2);
        bundle.putBoolean("needRemoveToken", z4);
        bundle.putBoolean("needLogout", z3);
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("loginToken", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            bundle.putString("sharkToken", str2);
        }
        pageSession.args = bundle;
        pageSession.tagRef = new WeakReference<>(routeCallback);
        RouteDispatcher.register("merchant_logout", pageSession);
    }

    /**
     * Pushes a token model and an access token into the EPassport datastore. The token itself is
     * never logged, only whether it is empty.
     */
    public void setAccountToEp(TokenBaseModel tokenBaseModel, String str) {
        Object[] objArr = {tokenBaseModel, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3185400)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3185400);
            return;
        }
        LogUtils8.warnFormat("%s %s %s", "UserManager", "setAccountToEp model:", tokenBaseModel);
        LogUtils8.warnFormat("%s %s %s", "UserManager", "setAccountToEp newAccessToken:", TextUtils.isEmpty(str) ? "empty" : "***");
        com.meituan.epassport.base.datastore.a.D(tokenBaseModel);
        com.meituan.epassport.base.datastore.a.L(str);
    }

    /**
     * Reads the EPassport JSON kept in the current account, parses it into a TokenBaseModel and
     * pushes it with the account's token through setAccountToEp. Nothing happens when there is no
     * account or the JSON is empty.
     */
    public void syncAccountToEp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5483195)) {
            BizAccount currentAccount2 = getCurrentAccount();
            if (currentAccount2 != null) {
                String epAccountJsonOrEmpty = BizAccountFactory.getEpAccountJsonOrEmpty(currentAccount2);
                if (!TextUtils.isEmpty(epAccountJsonOrEmpty)) {
                    setAccountToEp(JsonUtils7.fromJson(epAccountJsonOrEmpty, TokenBaseModel.class), currentAccount2.getToken());
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5483195);
        }
    }

    /**
     * Synchronized and cancels first, so repeated calls replace the schedule instead of stacking a
     * second one. Each call also replaces the token refresh callback held by ComponentRegistry.
     */
    public synchronized void startTokenRefresh(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14517194)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14517194);
            return;
        }
        cancelTokenRefresh();
        ComponentRegistry.setTokenRefreshCallback(new TokenRefreshCallback() {
            @Override
            public boolean onTokenRefreshBlocking() {
                LogUtils8.debugFormat("%s %s", "UserManager", "onTokenRefreshBlocking");
                return super.onTokenRefreshBlocking();
            }

            @Override
            public boolean onTokenRefreshFailed(Throwable th) {
                LogUtils8.warnFormat("%s %s", "UserManager", "onTokenRefreshFailed");
                return super.onTokenRefreshFailed(th);
            }

            @Override
            public boolean onTokenRefreshSuccess(RefreshToken refreshToken) {
                LogUtils8.warnFormat("%s %s %s", "UserManager", "onTokenRefreshSuccess:", refreshToken);
                TokenBaseModel tokenBaseModel = EPassportSdkManager.getTokenBaseModel();
                BizAccount account = UserManager.getAccountOf(UserManager.this);
                // only apply the refreshed token when it belongs to the current user
                if (!(account == null || tokenBaseModel == null || tokenBaseModel.getBizAcct() == null || !account.getLogin().equals(tokenBaseModel.getBizAcct().getLogin()))) {
                    UserManager.this.updateModel(AppEnvironment2.getApplication(), tokenBaseModel);
                }
                return super.onTokenRefreshSuccess(refreshToken);
            }
        });
        // A token request is issued right away in addition to the scheduled ones.
        this.tokenRefresher.start(j);
        EPassportSdkManager.getToken();
    }

    @Override
    public int getBgSource() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3340271)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3340271)).intValue();
        }
        BizAccount currentAccount2 = getCurrentAccount();
        return currentAccount2 != null ? currentAccount2.getCurBgSource() : -1;
    }

    @Override
    public String getAccountId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8512399)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8512399);
        }
        BizAccount currentAccount2 = getCurrentAccount();
        return currentAccount2 != null ? currentAccount2.getId() : "";
    }

    @Override
    public String getAccountName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8705531)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8705531);
        }
        BizAccount currentAccount2 = getCurrentAccount();
        return currentAccount2 != null ? currentAccount2.getName() : "";
    }

    /**
     * Merges the new bgSource into the current account and then passes the ParamsManager updater a
     * two-valued form: 2 stays 2 and any other value becomes 1, once as an int and once as a
     * string. Example: 3 gives 1 and "1", and 2 gives 2 and "2". The updater step is skipped when
     * ParamsManager has none.
     */
    public void updateBgSource(Context context, int i) {
        Object[] objArr = {context, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2856767)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2856767);
            return;
        }
        BizAccount currentAccount2 = getCurrentAccount();
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update target bgSource:", currentAccount2);
        BizAccount withBgSource = BizAccountFactory.withBgSource(currentAccount2, i);
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update source bgSource:", withBgSource);
        updateCurrentAccount(context, currentAccount2, withBgSource);
        ParamsManager paramsManager = ParamsManager.INSTANCE;
        if (paramsManager.getParamsUpdater() != null) {
            paramsManager.getParamsUpdater().e(i != 2 ? 1 : 2);
            paramsManager.getParamsUpdater().m("" + (i != 2 ? 1 : 2));
        }
    }

    @Override
    public String getToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1159130)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1159130);
        }
        BizAccount currentAccount2 = getCurrentAccount();
        if (currentAccount2 != null) {
            String token = currentAccount2.getToken();
            LogUtils8.warnFormat("%s %s %s", "UserManager", "getToken:", TextUtils.isEmpty(token) ? "empty" : "***");
            return token;
        }
        LogUtils8.warnFormat("%s %s", "UserManager", "getToken is null");
        return "";
    }

    /**
     * Builds a copy of the current account with the new type and merges it in through
     * updateCurrentAccount. updateModel, updateModelAndInfo and updateAccountInfo follow the same
     * steps with other factory methods.
     */
    public void updateType(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6476352)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6476352);
            return;
        }
        BizAccount currentAccount2 = getCurrentAccount();
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update target type:", currentAccount2);
        BizAccount withType = BizAccountFactory.withType(currentAccount2, str);
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update source type:", withType);
        updateCurrentAccount(context, currentAccount2, withType);
    }

    @Override
    public String getAccountType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13195602)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13195602);
        }
        BizAccount currentAccount2 = getCurrentAccount();
        return currentAccount2 != null ? currentAccount2.getType() : "";
    }

    public void updateModel(Context context, TokenBaseModel tokenBaseModel) {
        Object[] objArr = {context, tokenBaseModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11584054)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11584054);
            return;
        }
        BizAccount currentAccount2 = getCurrentAccount();
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update target model:", currentAccount2);
        BizAccount applyTokenModel = BizAccountFactory.applyTokenModel(currentAccount2, tokenBaseModel);
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update source model:", applyTokenModel);
        updateCurrentAccount(context, currentAccount2, applyTokenModel);
    }

    @Override
    @Deprecated
    public Bundle getAccountBundle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5618652) ? (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5618652) : BizAccountFactory.toBundle(getCurrentAccount());
    }

    /**
     * Synchronized, unlike the other update methods, so two combined model-and-info updates cannot
     * interleave their read of the current account and their write.
     */
    public synchronized void updateModelAndInfo(Context context, TokenBaseModel tokenBaseModel, AccountInfo accountInfo) {
        Object[] objArr = {context, tokenBaseModel, accountInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9402543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9402543);
            return;
        }
        BizAccount currentAccount2 = getCurrentAccount();
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update target model and accountInfo:", currentAccount2);
        BizAccount applyTokenModelAndInfo = BizAccountFactory.applyTokenModelAndInfo(currentAccount2, tokenBaseModel, accountInfo);
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update source model and accountInfo:", applyTokenModelAndInfo);
        updateCurrentAccount(context, currentAccount2, applyTokenModelAndInfo);
    }

    public void updateAccountInfo(Context context, AccountInfo accountInfo) {
        Object[] objArr = {context, accountInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16709300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16709300);
            return;
        }
        BizAccount currentAccount2 = getCurrentAccount();
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update target accountInfo:", currentAccount2);
        BizAccount applyAccountInfo = BizAccountFactory.applyAccountInfo(currentAccount2, accountInfo);
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update source accountInfo:", applyAccountInfo);
        updateCurrentAccount(context, currentAccount2, applyAccountInfo);
    }

    @Override
    public boolean isLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Logged in needs both a current account and a non-empty AppShellGlobal.getToken(). A stored
        // account alone is not enough.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13233995) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13233995)).booleanValue() : (getCurrentAccount() == null || TextUtils.isEmpty(AppShellGlobal.getToken())) ? false : true;
    }

    /**
     * Merges the candidate onto the base, makes the result current and stores it as the current
     * account. When its login is one of the related keys, the related entry is overwritten too.
     * Example: login "a" with keys {"a","b"} updates both the current slot and "a"; login "c"
     * updates only the current slot.
     */
    public void updateCurrentAccount(Context context, BizAccount bizAccount, BizAccount bizAccount2) {
        Object[] objArr = {context, bizAccount, bizAccount2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10996196)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10996196);
            return;
        }
        BizAccount mergeAccount = BizAccountFactory.mergeAccount(bizAccount, bizAccount2);
        this.currentAccount = mergeAccount;
        LogUtils8.warnFormat("%s %s %s", "UserManager", "update current user result:", this.currentAccount);
        UserStoreManager.getInstance().saveCurrentAccount(context, mergeAccount);
        if (isRelatedUser(context, mergeAccount.getLogin())) {
            LogUtils8.warnFormat("%s %s", "UserManager", "update current  user related");
            UserStoreManager.getInstance().saveAccount(context, mergeAccount.getLogin(), mergeAccount);
        }
    }

    @Override
    public boolean isTestUser() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 340253)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 340253)).booleanValue();
        }
        String login = getLogin();
        List asList = Arrays.asList(AppEnvironment2.getApplication().getResources().getStringArray(R.array.user_test_list));
        return (CollectionUtils4.isEmptyList(asList) || TextUtils.isEmpty(login)) ? false : asList.contains(login);
    }

    /**
     * Nothing is stored at all when there is no current login, even for another login. A login
     * equal to the current one is merged through updateCurrentAccount. Any other non-empty login
     * has the given account saved under it as is, without merging.
     */
    public void updateRelatedUser(Context context, String str, BizAccount bizAccount) {
        Object[] objArr = {context, str, bizAccount};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4029062)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4029062);
            return;
        }
        LogUtils8.warnFormat("%s %s %s", "updateRelatedUser:", str, " :" + bizAccount);
        BizAccount currentAccount2 = getCurrentAccount();
        if (currentAccount2 != null && !TextUtils.isEmpty(currentAccount2.getLogin())) {
            if (currentAccount2.getLogin().equals(str)) {
                updateCurrentAccount(context, getCurrentAccount(), bizAccount);
            } else if (!TextUtils.isEmpty(str)) {
                UserStoreManager.getInstance().saveAccount(context, str, bizAccount);
            }
        }
    }

    @Override
    public void launchMainPage(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16175512)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16175512);
            return;
        }
        // A missing account or source (-1) counts as 1. Example: 1 or -1 opens the food main page
        // with app key "food"; 2 opens the general home in a cleared task with app key "general".
        // That branch casts the context to Activity.
        int bgSource = getBgSource() == -1 ? 1 : getBgSource();
        LogUtils8.warnFormat("%s %s %s", "UserManager", "launchMainPage bgSource:", Integer.valueOf(bgSource));
        if (bgSource == 1) {
            AppShellGlobal.setAppKey("food");
            UriRouter.openFoodMain(context);
            LogUtils8.warnFormat("%s %s", "UserManager", "launchMainPage food");
            return;
        }
        AppShellGlobal.setAppKey("general");
        AccountNavigator2.goHomeWithFlags((Activity) context, 268468224);
        LogUtils8.warnFormat("%s %s", "UserManager", "launchMainPage general");
    }

    /**
     * Null entries are skipped. Each account goes through updateRelatedUser, so the current user's
     * entry is merged and the others are overwritten.
     */
    public void updateRelatedUsers(Context context, List<BizAccount> list) {
        Object[] objArr = {context, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14650876)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14650876);
            return;
        }
        LogUtils8.warnFormat("%s %s", "updateRelatedUsers:", list);
        if (!CollectionUtils4.isEmptyList(list)) {
            for (BizAccount next : list) {
                if (next != null) {
                    updateRelatedUser(context, next.getLogin(), next);
                }
            }
        }
    }

    @Override
    public void startLogin(Context context, Bundle bundle) {
        Object[] objArr = {context, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean needLogoutEp = true;
        int i = -1;
        int i2 = -1;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12740565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12740565);
            return;
        }
        if (bundle != null) {
            needLogoutEp = bundle.getBoolean("need_logout_ep");
            i = bundle.getInt("flag", -1);
            Bundle bundle2 = (Bundle) bundle.getParcelable("bundle");
            if (bundle2 != null) {
                // getInt with no default returns 0 when the key is missing, so a nested bundle
                // without requestCode still leads to startActivityForResult with 0.
                i2 = bundle2.getInt("requestCode");
            }
        }
        if (needLogoutEp) {
            com.meituan.epassport.base.datastore.a.a();
        }
        Intent intent = new Intent(context, EPassportLoginActivityV2.class);
        if (i != -1) {
            intent.addFlags(i);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A result is requested only from a FragmentActivity; any other non-null context starts
        // the page plainly, and a null context starts nothing.
        if (i2 != -1 && (context instanceof FragmentActivity)) {
            ((FragmentActivity) context).startActivityForResult(intent, i2);
        } else if (context != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void logout(Context context, Bundle bundle, UserAccount.LogoutCallback logoutCallback) {
        Object[] objArr = {context, bundle, logoutCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7365351)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7365351);
            return;
        }
        LogUtils8.warnFormat("%s", "switchAccount user manager logout");
        resetAccount(context);
        EPassportSdkManager.logout(context, new ActionListener4() {
            @Override
            public void onComplete() {
                if (logoutCallback != null) {
                    logoutCallback.onSuccess((Bundle) null);
                }
            }

            @Override
            public void onMessage(String str) {
                if (logoutCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", str);
                    logoutCallback.onFailure(bundle);
                }
            }
        });
    }

    @Override
    public void startRegister(Context context, Bundle bundle) {
        Object[] objArr = {context, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16002323)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16002323);
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("fromSource", "intentToRegister");
        startBusinessChoice(context, hashMap);
    }

    @Override
    @Deprecated
    public void setBgSource(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10785267)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10785267);
            return;
        }
        LogUtils8.warnFormat("%s %s %s", "UserManager", "set bgSource:", Integer.valueOf(i));
        updateBgSource(AppEnvironment2.getApplication(), i);
    }

    /**
     * Adds the current login to the related key set and stores the account under it. After this,
     * isRelatedUser is true for that login, so later updateCurrentAccount calls keep the entry in
     * step. A null context or an empty login does nothing.
     */
    public void addCurrentUserToRelated(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10848046)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10848046);
            return;
        }
        BizAccount currentAccount2 = getCurrentAccount();
        LogUtils8.warnFormat("%s %s %s", "UserManager", "addCurrentUserToRelated:", currentAccount2);
        if (context != null && currentAccount2 != null && !TextUtils.isEmpty(currentAccount2.getLogin())) {
            UserStoreManager.getInstance().addAccountKey(context, currentAccount2.getLogin());
            UserStoreManager.getInstance().saveAccount(context, currentAccount2.getLogin(), currentAccount2);
        }
    }

    /**
     * Starts the account-info fetch and replaces the default error handler. Only handleCodeMessage
     * acts: it copies the SDK's current token model into the account. Every handler returns false.
     */
    public void registerBizChangeCallback(final Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11336812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11336812);
            return;
        }
        AccountNavigator.fetchAccountInfo(context);
        SingletonRegistry.setDefaultErrorHandler(new DefaultErrorHandler() {
            @Override
            public boolean handleStartError(FragmentActivity fragmentActivity, Throwable th) {
                return false;
            }

            @Override
            public boolean handleCodeMessage(FragmentActivity fragmentActivity, String str, String str2) {
                TokenBaseModel tokenBaseModel = EPassportSdkManager.getTokenBaseModel();
                UserManager.this.updateModel(AppEnvironment2.getApplication(), tokenBaseModel);
                return false;
            }

            @Override
            public boolean handleRetryError(FragmentActivity fragmentActivity, Throwable th) {
                return false;
            }

            @Override
            public boolean handleFailure(FragmentActivity fragmentActivity, Throwable th) {
                return false;
            }

            @Override
            public boolean handleTimeout(FragmentActivity fragmentActivity, Throwable th) {
                return false;
            }
        });
    }

    /**
     * Opens the modify-name page and replaces the fragment error handler. handleError returns
     * false; a back press is taken over and returns true.
     */
    public void registerNameChangeCallback(final Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3879953)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3879953);
            return;
        }
        AccountNavigator.startModifyNameDefault(context);
        SingletonRegistry.setFragmentErrorHandler(new FragmentErrorHandler() {
            @Override
            public boolean handleError(FragmentActivity fragmentActivity, Throwable th) {
                return false;
            }

            @Override
            public boolean handleBackPressed(FragmentActivity fragmentActivity) {
                // finishing the page and showing the toast must happen on the main thread
                UIThreadUtil.runOnUiThread(() -> refreshAndFinish(fragmentActivity));
                // true is returned at once, while the refresh, the finish and the toast run later
                // on the UI thread.
                return true;
            }

            // Copies the SDK's token model into the current account before closing the page. The
            // page is finished only when UriRouter reports it valid, but the success toast is
            // shown either way.
            private void refreshAndFinish(FragmentActivity fragmentActivity) {
                TokenBaseModel tokenBaseModel = EPassportSdkManager.getTokenBaseModel();
                UserManager.this.updateModel(AppEnvironment2.getApplication(), tokenBaseModel);
                if (!UriRouter.isInvalidActivity(fragmentActivity)) {
                    fragmentActivity.finish();
                }
                Toast.makeText(AppEnvironment2.getApplication(), R.string.user_biz_change_name_success, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the account's basic facts again and stores them in the current account; the
     * listeners are told when the fetch succeeds. A failed fetch keeps what is stored.
     */
    public void refreshUserInfo() {
        // No request is made when not logged in.
        if (!isLogin()) {
            return;
        }
        AgreementText.getMeishiService().getAccountBasicInfo().enqueue(new NetworkCallback4<DataResponse<AccountInfo>>() {
            @Override
            public void onFailure(Call<DataResponse<AccountInfo>> call, Throwable th) {
                LogUtils8.warnFormat("%s %s", "UserManager", "refreshUserInfo failed");
            }

            @Override
            public void onResponse(Call<DataResponse<AccountInfo>> call, Response<DataResponse<AccountInfo>> response) {
                // Only a response whose body, status object, code 200 and data are all present is
                // applied; anything else is dropped without a log.
                if (response == null || response.body() == null || response.body().getResp() == null
                        || response.body().getResp().getCode() != 200 || response.body().getData() == null) {
                    return;
                }
                AccountInfo accountInfo = response.body().getData();
                updateAccountInfo(AppEnvironment2.getApplication(), accountInfo);
                // The listeners get the token read after the update, together with the new info.
                notifyListeners(getToken(), accountInfo);
            }
        });
    }

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Returns null until a Horn payload has been parsed, and "" when the payload had no title key;
     * getLoginPageUpdateUrl behaves the same way.
     */
    public static String getLoginPageUpdateTitle() {
        return loginPageUpdateTitle;
    }

    public static String getLoginPageUpdateUrl() {
        return loginPageUpdateUrl;
    }

    /**
     * Returns the flag last set from the Horn config, false by default.
     */
    public static boolean isLoginPageUpdate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 4867034) ? ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 4867034)).booleanValue() : showLoginPageUpdate;
    }

    /**
     * These setters return what they set and are called only by the Horn callback in init.
     */
    public static boolean setShowLoginPageUpdate(boolean z) {
        showLoginPageUpdate = z;
        return z;
    }

    public static String setLoginPageUpdateUrl(String str) {
        loginPageUpdateUrl = str;
        return str;
    }

    public static String setLoginPageUpdateTitle(String str) {
        loginPageUpdateTitle = str;
        return str;
    }

    /**
     * Static route to the private lazy getter, used by the token refresh callback, so the lazy
     * reload and merge also run there.
     */
    public static BizAccount getAccountOf(UserManager userManager) {
        return userManager.getCurrentAccount();
    }

    /**
     * Reads the EPassport host; the returned value is not kept.
     */
    public void prepareHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2656571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2656571);
        } else {
            EPassportEnv.INSTANCE.getHost();
        }
    }

    /**
     * Removes one occurrence; a listener added twice stays registered once after a single removal.
     * Null is ignored.
     */
    public void removeListener(AccountChangeListener accountChangeListener) {
        Object[] objArr = {accountChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2498203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2498203);
        } else if (accountChangeListener != null) {
            this.listeners.remove(accountChangeListener);
        }
    }

    /**
     * Example: logoutWithToken(true, t, s, cb) sends isSerial true, isStartLogin false, needLogout
     * true and needRemoveToken true, with both tokens when non-empty.
     */
    public void logoutWithToken(boolean z, String str, String str2, RouteCallback routeCallback) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0), str, str2, routeCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6739240)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6739240);
        } else {
            logoutWithFlags(false, z, true, str, str2, routeCallback);
        }
    }

    /**
     * After an account switch that failed: the stored current account is read back and handed to
     * the EPassport SDK again. When the switch's logout already left no signed-in account, the
     * sign-in page opens with the given extras (a new task when the context is no activity).
     */
    public void recoverAccount(Context context, Bundle bundle) {
        LogUtils8.warnFormat("%s %s", "UserManager", "recoverAccount");
        // Forces a re-read of storage even when an account is already in memory, so isLogin below
        // judges the stored state.
        reloadCurrentAccount();
        // When logged in, the account is only pushed back to EPassport and no page opens.
        if (isLogin()) {
            syncAccountToEp();
            return;
        }
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. The caller's
        // bundle is copied so that adding the flag does not change it. A null bundle gets
        // need_logout_ep set to true, because startLogin reads a missing key as false once a
        // bundle exists. Example: null becomes {need_logout_ep: true, flag:
        // FLAG_ACTIVITY_NEW_TASK}; an existing flag is ORed with it.
        if (!(context instanceof Activity)) {
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putBoolean("need_logout_ep", true);
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putInt("flag", bundle.getInt("flag", 0) | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startLogin(context, bundle);
    }

    /**
     * Stops only the periodic task; the callback set in ComponentRegistry stays registered.
     */
    public void cancelTokenRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15236046)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15236046);
            return;
        }
        this.tokenRefresher.stop();
    }

    @Override
    public boolean isLoginWithBizSource() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3580457) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3580457)).booleanValue() : isLogin() && getBgSource() != -1;
    }

    @Override
    public void openAccountPage(Context context, Bundle bundle) {
        Object[] objArr = {context, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1944661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1944661);
        } else {
            AccountNavigator.startModifyPasswordDefault(context);
        }
    }

    @Override
    public void setEnv(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9645679)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9645679);
        } else {
            EPassportSdkManager.setEnv(i);
        }
    }

    /**
     * Null is ignored, and duplicates are kept.
     */
    public void addListener(AccountChangeListener accountChangeListener) {
        Object[] objArr = {accountChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13022976)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13022976);
        } else if (accountChangeListener != null) {
            this.listeners.add(accountChangeListener);
        }
    }

    /**
     * Only delegates to TokenReporter.reportTokenIfLoggedIn; no page is opened here.
     */
    public void openAccountHub(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3283023)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3283023);
            return;
        }
        TokenReporter.reportTokenIfLoggedIn(context);
    }

    /**
     * Source-retention marker with no members; it is dropped at compile time and cannot be checked
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BizSource {
    }

    /**
     * Called by notifyListeners with a token and the account info that has just been applied.
     */
    public interface AccountChangeListener {
        void onAccountUpdated(String str, AccountInfo accountInfo);
    }
}
