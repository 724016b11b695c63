/*
 * Hosts the app's main screen: a bottom tab bar whose tabs are fragments added to the R.id.main
 * container and then shown or hidden, never replaced, when the user switches. Incoming intents
 * (push deep links, returns from the login web view, widget routing) are handled in onCreate and
 * again in onNewIntent. A bot-authorization request for the current POI decides which bottom tabs
 * appear, and it is re-sent whenever a local broadcast reports a home POI change. Receivers, push
 * listeners and skin bindings are registered in onCreate and released in onDestroy. Ad loading and
 * idle cleanup wait for the first window focus. Several flags in the default SharedPreferences
 * record whether this screen exists or is visible.
 */
package com.sankuai.merchant.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.AppMemCacheUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.metrics.MetricsHelper;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.home.api.TuanTuanAuthResponse;
import com.sankuai.merchant.home.data.LaunchAdsInfo;
import com.sankuai.merchant.business.setting.data.SettingModel;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.util.DialectUtils;
import com.sankuai.merchant.home.util.KpVoiceInitUtil;
import com.sankuai.merchant.home.view.BottomTabLayout;
import com.sankuai.merchant.home.view.floatview.ServiceFloatManager;
import com.sankuai.merchant.home.viewmodel.BeginnerGuiderViewModel;
import com.sankuai.merchant.home.viewmodel.HomeGuiderViewModel;
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.AppWidgetInstallStateManager;
import com.sankuai.merchant.platform.base.push.reachreport.MessageStatus;
import com.sankuai.merchant.platform.base.push.reachreport.reporter.PushReachApiReporter;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.base.upgrade.UpdateChecker;
import com.sankuai.merchant.platform.base.util.PrinterHelper;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;
import com.sankuai.merchant.user.data.DataResponse;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;
import com.sankuai.titans.protocol.utils.PublishCenter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.AppConfig12;
import unnamed.AppConfigStore;
import unnamed.AppEnvironment;
import unnamed.AppWidgetAccountManager;
import unnamed.AppWidgetPageRouter;
import unnamed.AuthConfigStore;
import unnamed.ErrorCallback3;
import unnamed.GoTopManager;
import unnamed.GsonProvider;
import unnamed.HomepageApiHolder;
import unnamed.HomepageApiHolder2;
import unnamed.HornTabBarConfigLoader;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import unnamed.ImUnreadMessageManager;
import unnamed.DelegateUtils;
import unnamed.ListUtils3;
import unnamed.LocalBroadcastHelper;
import unnamed.LogUtils8;
import unnamed.AgreementText;
import unnamed.MerchantContainerAdapter;
import unnamed.MerchantStatistics;
import unnamed.MrnUrlUtils;
import unnamed.NetworkApiManager;
import unnamed.NetworkCallback4;
import unnamed.OrderCommandHandler;
import unnamed.OrderPrintReceiver;
import unnamed.PrintReceiverRegistry;
import unnamed.PushCommandHandler;
import unnamed.ServiceLocator2;
import unnamed.SharedPrefsProvider;
import unnamed.StartupTimer;
import unnamed.StatusBarHelper;
import unnamed.StrategyManager2;
import unnamed.SuccessCallback2;
import unnamed.UiUtils2;
import unnamed.UriRouter;
import unnamed.UserAccount;
import unnamed.ValueUtils;
import unnamed.VoicePushManager;
import unnamed.WebViewHolder;

/**
 * 主界面.
 */
public class MainActivity extends BaseActivity implements GoTopManager.StateListener, IContainerProvider {
    /**
     * Tag of the operate tab; when an existing fragment with this tag is switched to,
     * switchFragment forwards subTabIndex and customparams to it and calls appear().
     */
    private static final String TAG_OPERATE = "tag_operate";
    /**
     * Default tab on a fresh start; also selected after any login round trip (request code 1024)
     * and when an intent carries the from_login marker.
     */
    private static final String TAG_HOME = "tag_home";

    /**
     * Read by the PatchProxy guard that opens most methods here: when PatchProxy supports a
     * method, the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initViews; setupTabs, initBottomBarSkin and the first tab selection in onCreate
     * all dereference it, so initViews must run before them.
     */
    public BottomTabLayout bottomTabLayout;
    /**
     * Changed only inside switchFragment; onActivityResult results are dispatched into it, and it
     * is reported to MetricsHelper on resume and after each switch.
     */
    public Fragment currentFragment;
    /**
     * Written by switchFragment and saved under "fragment_tag" so onCreate can reselect the same
     * tab after the activity is recreated.
     */
    public String currentTag;

    /** The tab page on show. */
    public Fragment getCurrentFragment() {
        // Null until the first switchFragment has run.
        return currentFragment;
    }

    /**
     * Sliding window of the two most recent back presses in uptime milliseconds; onBackPressed
     * exits only when the older entry is at most 2000 ms old.
     */
    public long[] backPressTimestamps;

    /**
     * Makes the startup work in onWindowFocusChanged run once, on the first time the window gains
     * focus.
     */
    public boolean isFirstFocus;
    /**
     * Created in registerPushHandlers; unregisterPushHandlers removes these same three instances,
     * so it depends on registration having run first.
     */
    public OrderCommandHandler firstPushListener;
    public PushCommandHandler secondPushListener;
    public OrderPrintReceiver thirdPushListener;
    /**
     * The one bot-authorization request in flight; a new fetchBotAuth cancels it before replacing
     * it, and onDestroy cancels it as well.
     */
    public Call<TuanTuanAuthResponse> botAuthCall;
    /**
     * Set to true after the auth call either succeeds or fails; setupTabs sends the request only
     * while this is false, so the tab rebuild in handleBotAuth does not trigger another request.
     */
    public boolean authVerified;
    /**
     * Registered through LocalBroadcastHelper in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver poiChangeReceiver;

    static {
        // Runs once, when the class is loaded.
        Paladin.register(7289670408342970339L);
    }

    public MainActivity() {
        // If PatchProxy takes over the constructor, none of the fields below are initialised.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14071733)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14071733);
            return;
        }
        // Two slots mean two presses are needed: each press shifts the older stamp out, and the
        // exit check measures from the stamp that is left.
        backPressTimestamps = new long[2];
        authVerified = false;
        // Re-runs bot authorization for the POI the user switched to. The broadcast carries that
        // POI as JSON in the "data" extra.
        poiChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Other actions are ignored, and so are broadcasts without an action.
                if (intent != null && !TextUtils.isEmpty(intent.getAction())
                        && "com.meituan.imerchantbiz.mc.homepoi.change.notification".equals(intent.getAction())) {
                    String data = intent.getStringExtra("data");
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils8.warnFormat("com.meituan.imerchantbiz.mc.homepoi.change.notification main receive data is %s",
                                data);
                        try {
                            // Gson throws on malformed JSON; the catch below logs the stack trace
                            // and drops the event, so one bad broadcast does not crash the
                            // receiver.
                            PoiList.CityPoiList.Poi poi = GsonProvider.getGson().fromJson(data, PoiList.CityPoiList.Poi.class);
                            if (poi != null && !ValueUtils.isEmptyValue(poi.getPoiIdStr())) {
                                // An id that parses to 0 reaches fetchBotAuth as 0, and
                                // fetchBotAuth then sends no POI with the request.
                                fetchBotAuth(ValueUtils.parseLongOrZero(poi.getPoiIdStr()));
                            }
                        } catch (Exception e) {
                            LogUtils8.debugWithFormat("%s main receive data handle error\n%s",
                                    "com.meituan.imerchantbiz.mc.homepoi.change.notification", LogUtils8.stackTraceToString(e));
                        }
                    }
                }
            }
        };
        // Reset here so the one-time startup block in onWindowFocusChanged runs on the first
        // focus.
        isFirstFocus = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12633253)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12633253);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.wrapLayout(R.layout.home_main));
        // Recorded right after the layout is inflated, so StartupTimer measures up to the first
        // content view.
        StartupTimer.getInstance().setRenderEndTime(System.currentTimeMillis());

        // 初始化桌面插件
        AppWidgetInstallStateManager.getInstance().register();
        // Refreshes the account data that desktop widgets read, once the install-state manager is
        // registered.
        AppWidgetAccountManager.getInstance().refreshAccountInfo();

        // Assigns bottomTabLayout and starts the auth request; the skin binding and the tab
        // selection below rely on it.
        initViews();

        initBottomBarSkin();

        // Unregistered at the start of onDestroy; from this point any POI change re-queries
        // authorization.
        LocalBroadcastHelper.from(this).registerReceiver(poiChangeReceiver,
                new IntentFilter("com.meituan.imerchantbiz.mc.homepoi.change.notification"));

        new HornTabBarConfigLoader().registerHornConfig();

        // Stays true until onDestroy writes false, so other code can see that this screen exists.
        SharedPrefsProvider.getDefaultPrefs().edit().putBoolean("exist_main_activity", true).apply();

        //切换tab
        bottomTabLayout.selectTabWithState(savedInstanceState != null ? savedInstanceState.getString("fragment_tag") : TAG_HOME,
                savedInstanceState != null, null);

        // 检查升级
        if (!PrinterHelper.isWangposDevice()) {
            // Skipped when PrinterHelper.isWangposDevice() is true.
            UpdateChecker.check(false, this);
        }

        StatusBarHelper.applyTranslucent(this, getWindow());

        // Only on a fresh create: after recreation getIntent() still returns the original push
        // intent, and handling it again would reopen its target and report a second click.
        if (savedInstanceState == null) {
            handlePushIntent(getIntent());
        }
        // Unlike push handling, these two run on every create, including after recreation.
        handleLoginWebviewBack();
        handleIntentExtras();
        // Released in onDestroy.
        ImUnreadMessageManager.getInstance(this).registerListeners();

        MerchantStatistics.disableAutoPageView(this);
        DialectUtils.makeStatusBarTransparent(this);
        // If no user service exists, this finishes the activity, but onCreate still goes on with
        // the registrations below, and onDestroy undoes them.
        loadNoDisturbSetting();

        // The three registrations here are undone in onDestroy through
        // PrintReceiverRegistry.unregister, unregisterPushHandlers and the ServiceFloatManager
        // state set per tab.
        PrintReceiverRegistry.register();
        registerPushHandlers();
        ServiceFloatManager.INSTANCE.registerHornConfig();

        KpVoiceInitUtil.init();

    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 12664119)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 12664119);
            return;
        }
        super.onNewIntent(intent);
        // Reads the new intent's data directly, so it can run before setIntent.
        dispatchBeginnerGuide(intent);
        // Later helpers (switchToTab, handleLoginWebviewBack, handleIntentExtras) read
        // getIntent(), so the new intent must be installed first.
        setIntent(intent);

        boolean urlEntered = false;
        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            // With tabIndex "poi" the same URI is opened with its path replaced by "/feedbacks"
            // and handling goes on below. Any other non-empty tabIndex switches tab and ends
            // handling after the segment step.
            String tabIndex = data.getQueryParameter("tabIndex");
            if (!TextUtils.isEmpty(tabIndex)) {
                if ("poi".equals(tabIndex)) {
                    String path = data.getPath();
                    UriRouter.openUriDefault(this, Uri.parse(data.toString().replace(path, "/feedbacks")));
                } else {
                    switchToTab(tabIndex);
                    // Stops the push, login-return and extras handling below, so a tab deep link
                    // is not also treated as a push.
                    urlEntered = true;
                }
            }

            // Checked after any tab switch above, and only when the home tab is the current
            // fragment; showGuide gets the full URI even when no segment is given.
            String segment = data.getQueryParameter("segment");
            if (currentFragment instanceof TabHomeFragment) {
                TabHomeFragment homeFragment = (TabHomeFragment) currentFragment;
                if (!TextUtils.isEmpty(segment)) {
                    homeFragment.scrollToTargetSegment(segment);
                }
                homeFragment.showGuide(data);
            }
        }
        // Set only by a tab switch from a tabIndex other than "poi".
        if (urlEntered) {
            return;
        }

        // Same order as onCreate, plus handleLoginResult, which only applies to intents delivered
        // to an existing instance.
        handlePushIntent(intent);
        handleLoginWebviewBack();
        handleLoginResult(intent);
        handleIntentExtras();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3427256)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3427256);
            return;
        }
        super.onPause();
        // Clears the fragment MetricsHelper tracks while paused; onResume and switchFragment set
        // it again.
        MetricsHelper.switchToFragment(this, null);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6474370)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6474370);
            return;
        }
        super.onResume();
        // Has an effect only in debug builds.
        updateCometConnection();
        // True while the screen is between onResume and onStop; onStop writes false.
        SharedPrefsProvider.getDefaultPrefs().edit().putBoolean("settle_from_main", true).apply();
        MetricsHelper.switchToFragment(this, currentFragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 14528838)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 14528838);
            return;
        }
        super.onSaveInstanceState(outState);
        // Null if no tab has been selected yet; onCreate then passes null to selectTabWithState.
        outState.putString("fragment_tag", currentTag);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7445991)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7445991);
            return;
        }
        super.onStop();
        SharedPrefsProvider.getDefaultPrefs().edit().putBoolean("settle_from_main", false).apply();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6108695)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6108695);
            return;
        }
        // Unregistered first, so no POI-change broadcast can start a new auth call during
        // teardown.
        LocalBroadcastHelper.from(this).unregisterReceiver(poiChangeReceiver);
        // Canceling matters beyond the network: both callbacks return early on a canceled call, so
        // nothing touches bottomTabLayout after destroy.
        if (botAuthCall != null && !botAuthCall.isCanceled()) {
            botAuthCall.cancel();
        }

        // Both flags go in one editor: exist_main_activity was set in onCreate, and from_push is
        // set by handlePushIntent.
        SharedPreferences.Editor editor = SharedPrefsProvider.getDefaultPrefs().edit();
        editor.putBoolean("exist_main_activity", false);
        editor.putBoolean("from_push", false);
        editor.apply();

        ImUnreadMessageManager.getInstance(this).release();
        AppMemCacheUtil.clearCache(getApplicationContext());
        PrintReceiverRegistry.unregister();
        unregisterPushHandlers();
        releaseBottomBarSkin();
        // Called last, after every listener, cache and skin binding this activity owns has been
        // released.
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4363162)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4363162);
            return;
        }
        super.onLowMemory();
        // Frees every hidden tab fragment and keeps the visible one. A removed tab is rebuilt
        // through createFragment the next time switchFragment cannot find its tag.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            // Entries can be null in the support library's fragment list, hence the check.
            if (f != null && f.isHidden()) {
                ft.remove(f);
            }
        }
        // Allows state loss because low-memory callbacks can arrive after onSaveInstanceState,
        // when a normal commit would throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // begin and end bracket every exit, including the patched early return.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 12294420)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 12294420);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The current tab and all of its nested fragments get the result before the activity's own
        // request codes are checked.
        dispatchActivityResult(currentFragment, requestCode, resultCode, data);
        // 1024 is the request code that handleLoginWebviewBack puts into the login bundle. Home is
        // selected whatever the result. On RESULT_OK, a still-pending login-webview URI with a url
        // parameter is then opened, now that the user is logged in.
        if (requestCode == 1024) {
            bottomTabLayout.selectTab(TAG_HOME);
            if (resultCode == RESULT_OK) {
                Intent intent = getIntent();
                Uri uri = intent != null ? intent.getData() : null;
                if (uri != null && "/login_webview_backhomepage".equals(uri.getEncodedPath()) && isLoggedIn()) {
                    XmSdkManager.getInstance().onLogin();
                    String url = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)) {
                        // For app key "general" the target starts a fresh task and this activity
                        // finishes; for other keys it opens on top.
                        if ("general".equals(AppShellGlobal.getAppKey())) {
                            UriRouter.openUriWithFlags(this, Uri.parse(url), null,
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            finish();
                        } else {
                            UriRouter.openUriDefault(this, Uri.parse(url));
                        }
                    }
                }
            }
        } else if (requestCode == 1025 && resultCode == RESULT_OK) {
            // Request code 1025 with RESULT_OK moves the beginner-guide index to 1; 1026 with
            // RESULT_OK shows the home guide.
            ViewModelProviders.of(this).get(BeginnerGuiderViewModel.class).getIndex().setValue(1);
        } else if (requestCode == 1026 && resultCode == RESULT_OK) {
            ViewModelProviders.of(this).get(HomeGuiderViewModel.class).show();
        }
        ActivityTrace.end();
    }

    // =========================================================================
    // Screen Compat
    // =========================================================================

    @Override
    public boolean isScreenCompat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11309944)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11309944);
        }
        // Boolean.parseBoolean is true only for "true" in any letter case: "TRUE" gives true,
        // "yes" gives false. A missing or empty rule keeps the compat default of true.
        String result = StrategyManager2.getInstance().getPrimaryRule("screen_compat_home");
        if (!TextUtils.isEmpty(result)) {
            try {
                return Boolean.parseBoolean(result);
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    // =========================================================================
    // Window Focus
    // =========================================================================

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11851449)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11851449);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus only, after the first frame, and ends the startup metrics before
        // the deferred work starts.
        if (hasFocus && isFirstFocus) {
            Metrics.getInstance().recordStep("Main.onWindowFocusChanged");
            isFirstFocus = false;
            Metrics.getInstance().finishStartup();
            DialectUtils.notifyDialectUpdate("Main.onWindowFocusChanged");
            StartupTimer.getInstance().reportWindowFocus();
            // Both start after the first focus rather than in onCreate: the ad request, then the
            // idle-time cleanup.
            loadLaunchAds();
            scheduleIdleWork();
        }
    }

    // =========================================================================
    // Back Press
    // =========================================================================

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4664951)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4664951);
            return;
        }
        // A press while finishing is ignored, so it neither shifts the window nor shows a toast.
        if (isFinishing()) {
            return;
        }
        // Shifts the window left and stores this press last. Presses at 10000 and 11500 leave
        // [10000, 11500]; 11500 - 10000 = 1500 <= 2000, so the activity exits. A first press
        // compares against the initial 0 and only shows the toast.
        System.arraycopy(backPressTimestamps, 1, backPressTimestamps, 0, backPressTimestamps.length - 1);
        backPressTimestamps[backPressTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - backPressTimestamps[0] <= 2000) {
            // Logs out of the Xm SDK before the default back handling finishes the activity.
            XmSdkManager.getInstance().logout();
            super.onBackPressed();
        } else {
            UiUtils2.showToast(this, "再按一次 退出经营宝");
        }
    }

    // =========================================================================
    // GoTop StateListener
    // =========================================================================

    @Override
    public void onChanged(boolean isCanGoTop) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isCanGoTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10763301)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isCanGoTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10763301);
            return;
        }
        // Passes the home feed's go-top state to the home tab icon.
        bottomTabLayout.setHomeTabCanGoTop(isCanGoTop, false);
    }

    // =========================================================================
    // Private - Setup
    // =========================================================================

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5777406)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5777406);
            return;
        }
        bottomTabLayout = (BottomTabLayout) findViewById(R.id.home_bottom_tab);
        // Asynchronous; the account type is updated later in UserManager and does not block the
        // tabs.
        loadAccountInfo();
        setupTabs();
        new VoiceCallPopManager().registerAlertSwitch();
    }

    private void setupTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4934221)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4934221);
            return;
        }
        // Replaced by onFallbackTabSelected if the auth request fails.
        bottomTabLayout.setOnTabSelectListener(this::onTabSelected);
        if (!authVerified) {
            fetchBotAuthForPoi();
        }
    }

    // =========================================================================
    // Private - Tab Management
    // =========================================================================

    private void onTabSelected(String tabId, boolean clear, Bundle data) {
        // Empty tab ids are ignored; every other id goes to switchFragment.
        if (PatchProxy.isSupport(new Object[]{tabId, Byte.valueOf(clear ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, 5498951)) {
            PatchProxy.accessDispatch(new Object[]{tabId, Byte.valueOf(clear ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, 5498951);
        } else if (!TextUtils.isEmpty(tabId)) {
            switchFragment(tabId, clear, data);
        }
    }

    private void onFallbackTabSelected(String tabId, boolean clear, Bundle data) {
        // Installed by showAuthFailure; it routes tabs the same way as onTabSelected.
        if (PatchProxy.isSupport(new Object[]{tabId, Byte.valueOf(clear ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, 14008810)) {
            PatchProxy.accessDispatch(new Object[]{tabId, Byte.valueOf(clear ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, 14008810);
        } else if (!TextUtils.isEmpty(tabId)) {
            switchFragment(tabId, clear, data);
        }
    }

    /**
     * Reads subTabIndex and customparams from getIntent().getData(), so callers must already have
     * installed an intent that has data.
     */
    private void switchToTab(String tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, 6918659)) {
            PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, 6918659);
            return;
        }
        Bundle data = new Bundle();
        data.putString("subTabIndex", getIntent().getData().getQueryParameter("subTabIndex"));
        String customParams = getIntent().getData().getQueryParameter("customparams");
        if (!TextUtils.isEmpty(customParams)) {
            try {
                // Re-wrapped as a query pair: a value of {"a":1} becomes
                // customparams=%7B%22a%22%3A1%7D. The message branch of switchFragment extracts
                // and URL-decodes it back to JSON.
                customParams = String.format("%s=%s", "customparams", URLEncoder.encode(customParams, "utf-8"));
                data.putString("customparams", customParams);
            } catch (UnsupportedEncodingException e3) {
                LogUtils8.debug("UnsupportedEncodingException error @" + e3.getMessage());
            }
        }
        // BottomTabLayout turns the tab id and this bundle into a selection.
        bottomTabLayout.onTabEvent(tabIndex, data);
    }

    /**
     * Creates or reveals the fragment for a tag and hides the previous one, all in one
     * transaction. With clear set, the previous fragment is left visible.
     */
    private void switchFragment(String tag, boolean clear, Bundle data) {
        if (PatchProxy.isSupport(new Object[]{tag, Byte.valueOf(clear ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, 8436624)) {
            PatchProxy.accessDispatch(new Object[]{tag, Byte.valueOf(clear ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, 8436624);
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
        // A new fragment gets data at creation. The operate and message handling below applies
        // only to fragments that already exist.
        if (fragment == null) {
            fragment = bottomTabLayout.createFragment(tag, data);
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // Setting currentFragment here makes the later hide check see the same fragment, so
            // the old one is hidden only once.
            currentFragment = fragment;
            ft.add(R.id.main, fragment, tag);
        } else {
            if (fragment.isHidden()) {
                ft.show(fragment);
            }
            // Covers fragments detached elsewhere; a fragment found by tag can be hidden,
            // detached, or both.
            if (fragment.isDetached()) {
                ft.attach(fragment);
            }
            // Opens the requested sub-tab only when subTabIndex is non-empty; appear() runs on
            // every switch back to this tab.
            if (TAG_OPERATE.equals(tag) && (fragment instanceof TabOperateFragment)) {
                TabOperateFragment tabOperate = (TabOperateFragment) fragment;
                if (data != null) {
                    String subTabIndex = data.getString("subTabIndex");
                    String customParams = data.getString("customparams");
                    if (!TextUtils.isEmpty(subTabIndex)) {
                        tabOperate.showTabByTag(subTabIndex, customParams);
                    }
                }
                tabOperate.appear();
            } else if ("tag_message".equals(tag) && (fragment instanceof TabMessageFragment)) {
                if (data != null) {
                    String customParams = data.getString("customparams");
                    if (!TextUtils.isEmpty(customParams)) {
                        try {
                            // Undoes the encoding from switchToTab: the JSON is extracted,
                            // URL-decoded as UTF-8 and published as openOnlineChatEvent. Any parse
                            // failure is logged and the switch still completes.
                            JSONObject customParamsObj = MrnUrlUtils.parseJsonObject(URLDecoder.decode(MrnUrlUtils.extractCustomParams(customParams), "UTF-8"));
                            if (customParamsObj != null) {
                                PublishCenter.getInstance().publish("openOnlineChatEvent", customParamsObj);
                            }
                        } catch (Exception e) {
                            LogUtils8.debug("customparams decoded error");
                        }
                    }
                }
            }
        }
        // With clear set the previous fragment stays visible; otherwise it is hidden unless it is
        // the fragment being shown.
        if (!clear && currentFragment != null) {
            if (fragment != currentFragment) {
                ft.hide(currentFragment);
            }
        }
        currentFragment = fragment;
        currentTag = tag;
        ServiceFloatManager.INSTANCE.setCurrentTag(tag);
        // Allows state loss so a tab switch from onNewIntent or a callback after
        // onSaveInstanceState does not throw.
        ft.commitAllowingStateLoss();
        MetricsHelper.switchToFragment(this, currentFragment);
    }

    // =========================================================================
    // Private - Account Info
    // =========================================================================

    private void loadAccountInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5781365)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5781365);
            return;
        }
        AgreementText.getMeishiService().getAccountBasicInfo().enqueue(new NetworkCallback4<DataResponse<AccountInfo>>() {
            @Override
            public void onResponse(Call<DataResponse<AccountInfo>> call, Response<DataResponse<AccountInfo>> response) {
                // Only a resp code of 200 stores the server's account type; any other response,
                // and any failure, stores an empty type.
                if (response != null && response.body() != null && response.body().getResp() != null
                        && response.body().getResp().getCode() == 200) {
                    UserManager.getInstance().updateType(AppEnvironment.getApplication(), response.body().getData().getType());
                } else {
                    UserManager.getInstance().updateType(AppEnvironment.getApplication(), "");
                }
            }

            @Override
            public void onFailure(Call<DataResponse<AccountInfo>> call, Throwable t) {
                UserManager.getInstance().updateType(AppEnvironment.getApplication(), "");
            }
        });
    }

    @NonNull
    @Override
    public IContainerAdapter getIContainerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2626865)) {
            return (IContainerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2626865);
        } else {
            // Each call builds a new adapter bound to this activity.
            return new MerchantContainerAdapter(this, null, true, true);
        }
    }

    // =========================================================================
    // Private - Bot Auth
    // =========================================================================

    private void fetchBotAuthForPoi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15554938)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15554938);
            return;
        }
        String poiId = UiUtils2.getPoiId();
        // The current POI id from UiUtils2, parsed to a long; fetchBotAuth sends no POI for 0.
        long poi = ValueUtils.parseLongOrZero(poiId);
        fetchBotAuth(poi);
    }

    private void fetchBotAuth(long poi) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(poi)}, this, changeQuickRedirect, 9771584)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(poi)}, this, changeQuickRedirect, 9771584);
            return;
        }
        UserAccount userAccount = AppEnvironment.getUserService();
        if (userAccount == null) {
            // Without a user service no request is made, and the tabs go straight to the fallback
            // setup.
            showAuthFailure();
            return;
        }
        String accountId = AppEnvironment.getUserService().getAccountId();
        // An empty account id becomes 0; a non-numeric id throws NumberFormatException from
        // Long.parseLong here.
        long userId = TextUtils.isEmpty(accountId) ? 0L : Long.parseLong(accountId);
        // POI 0 becomes a null parameter, so the request carries no POI.
        Long poiVal = poi == 0L ? null : Long.valueOf(poi);
        long bizId = 1L;

        // Only the latest request may update the tabs; the canceled one's callbacks return early.
        if (botAuthCall != null && !botAuthCall.isCanceled()) {
            botAuthCall.cancel();
        }
        botAuthCall = HomepageApiHolder2.getHomepageApi().getBotAuth(bizId, userId, poiVal);
        botAuthCall.enqueue(new NetworkCallback4<TuanTuanAuthResponse>() {

            @Override
            public void onFailure(Call<TuanTuanAuthResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                MainActivity.this.showAuthFailure();
            }

            @Override
            public void onResponse(Call<TuanTuanAuthResponse> call, Response<TuanTuanAuthResponse> response) {
                if (call.isCanceled()) return;
                // Only an HTTP 200 with a body is applied; anything else falls back like a network
                // failure.
                if (response != null && response.body() != null && response.code() == 200) {
                    TuanTuanAuthResponse authResponse = response.body();
                    LogUtils8.warnFormat("%s %s %s", "getBotAuth", authResponse.getBucket(), authResponse.getData());
                    handleBotAuth(authResponse);
                } else {
                    LogUtils8.debugWithFormat("%s", "getBotAuth failed");
                    MainActivity.this.showAuthFailure();
                }
            }
        });
    }

    private void handleBotAuth(TuanTuanAuthResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 3365081)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 3365081);
            return;
        }
        // Set before the config update so setupTabs, called again below, does not send another
        // request.
        authVerified = true;
        // The tabs are rebuilt and the listener is reinstalled only when the stored auth config
        // actually changed.
        boolean changed = AuthConfigStore.INSTANCE.updateAuthConfig(this, response);
        if (changed) {
            bottomTabLayout.updateBottomTab(getApplicationContext());
            setupTabs();
        }
    }

    private void showAuthFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3232195)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3232195);
            return;
        }
        // Failure also counts as verified, so setupTabs does not retry; the tabs are rebuilt from
        // the stored config and routed through the fallback listener.
        authVerified = true;
        bottomTabLayout.updateBottomTab(getApplicationContext());
        bottomTabLayout.setOnTabSelectListener(this::onFallbackTabSelected);
        LogUtils8.debug("请求商家智能助手入口权限校验接口失败");
    }

    // =========================================================================
    // Private - Deep Link Handling
    // =========================================================================

    private boolean handleMessageUri(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 1909162)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 1909162);
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Only the message-center and notice deep-link prefixes are claimed; any other URI returns
        // false and push handling continues.
        if (!uri.startsWith("merchant://app.example/messagemain") && !uri.startsWith("merchant://app.example/notice")) {
            return false;
        }
        // switchToTab reads getIntent(), which holds this same URI in both onCreate and
        // onNewIntent, since onNewIntent calls setIntent first.
        switchToTab("message");
        String tabIndex = Uri.parse(uri).getQueryParameter("tabIndex");
        if ("todo".equals(tabIndex)) {
            UriRouter.openUriDefault(this, Uri.parse("merchant://app.example/doraemon?miniappid=merchant-new-message-center&mc_component=new-message-todo"));
        }
        return true;
    }

    /**
     * 处理 push 跳转
     */
    private void handlePushIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 10916284)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 10916284);
            return;
        }
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // Message-center links end here, before the raw message is stored and before the login
        // check.
        if (handleMessageUri(uri.toString())) return;
        String rawMessage = intent.getStringExtra("rawMessage");
        // Stored even when the user is logged out.
        AppConfig12.setRawMessage(getApplicationContext(), rawMessage);
        if (!isLoggedIn()) {
            return;
        }
        // Set only for logged-in pushes; onDestroy writes it back to false.
        SharedPrefsProvider.getDefaultPrefs().edit().putBoolean("from_push", true).apply();
        reportPushClick(uri);
        // The page named in the target parameter opens after the click is reported, so the report
        // happens even when the target is missing.
        String target = uri.getQueryParameter("target");
        if (!TextUtils.isEmpty(target)) {
            UriRouter.openUriDefault(this, Uri.parse(target));
        }
        MerchantStatistics.sendEventLog("news_push", "news_push", null, "news_push", null, null);
    }

    private void handleIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4141543)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4141543);
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (!isLoggedIn()) {
            return;
        }
        // Reads getIntent(), not a parameter, so in onNewIntent it depends on setIntent having
        // run; logged-out users are not routed.
        AppWidgetPageRouter.routePage(intent, this);
    }

    private void dispatchBeginnerGuide(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 14098363)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 14098363);
            return;
        }
        // Passes the raw data URI, which may be null.
        ViewModelProviders.of(this).get(BeginnerGuiderViewModel.class).setUri(intent.getData());
    }

    private void handleLoginWebviewBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2084677)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2084677);
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String tabTarget = null;
        String tabName = null;
        if (intent.getExtras() != null) {
            // Read from the extras before the URI check so they can be forwarded to login below.
            tabTarget = getIntent().getExtras().getString("tab");
            tabName = getIntent().getExtras().getString("name");
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // Only the login-webview return path is handled; any other URI, or none, leaves the intent
        // alone.
        if (!"/login_webview_backhomepage".equals(uri.getEncodedPath())) {
            return;
        }
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("uri", uri.toString());
        MerchantStatistics.writeClick("merchant", this, "from_login_webview_backhomepage", customMap, "", null);
        // Logged in: the url parameter opens right away, and the "general" app key also finishes
        // this screen. Logged out: login starts with request code 1024, so onActivityResult opens
        // the url later.
        if (isLoggedIn()) {
            String url = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            UriRouter.openUriDefault(this, Uri.parse(url));
            if ("general".equals(AppShellGlobal.getAppKey())) {
                finish();
            }
        } else {
            Bundle bundle = new Bundle();
            // Nested under "bundle", with tab and name beside it; onActivityResult's 1024 branch
            // expects this request code.
            bundle.putInt("requestCode", 1024);
            UserAccount userAccount = AppEnvironment.getUserService();
            if (userAccount != null) {
                Bundle bundn = new Bundle();
                bundn.putParcelable("bundle", bundle);
                bundn.putString("tab", tabTarget);
                bundn.putString("name", tabName);
                userAccount.startLogin(this, bundn);
            }
        }
    }

    // =========================================================================
    // Private - Login Result
    // =========================================================================

    private void handleLoginResult(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 5775586)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 5775586);
            return;
        }
        if (intent == null) {
            return;
        }
        // Requires the extra "from_login" to hold the same text, "from_login".
        if (!"from_login".equals(intent.getStringExtra("from_login"))) {
            return;
        }
        bottomTabLayout.selectTab(TAG_HOME);
    }

    private boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9839376)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9839376);
        }
        UserAccount userAccount = AppEnvironment.getUserService();
        // False when there is no user service.
        return userAccount != null && userAccount.isLoggedIn();
    }

    // =========================================================================
    // Private - Push Click Report
    // =========================================================================

    private void reportPushClick(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 11703365)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 11703365);
            return;
        }
        if (uri == null) {
            return;
        }
        // Reports the read to VoicePushManager first; pushID goes into the click event only when
        // accountMessageId is present.
        VoicePushManager.getInstance().reportMessageRead(uri);
        String accountMessageId = uri.getQueryParameter("accountMessageId");
        Map<String, Object> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(accountMessageId)) {
            map.put("pushID", accountMessageId);
        }
        MerchantStatistics.writeClick("merchant", this, "b_nmtt45ps", map, "c_6gevmorb", null);
        reportMessageClick(uri);
    }

    // =========================================================================
    // Private - No Disturb Setting
    // =========================================================================

    private void loadNoDisturbSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13381889)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13381889);
            return;
        }
        UserAccount account = AppEnvironment.getUserService();
        if (account == null) {
            // With no user service there is no user id for the request, so the screen closes.
            finish();
            return;
        }
        String userId = account.getUserId();
        new MerchantRequest<List<SettingModel>>(this).setCall(HomepageApiHolder.getService()
                .getPushSetting(userId, "nightOpen")).
                setSuccessListener(new SuccessCallback2<List<SettingModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<SettingModel> data) {
                        // An empty list changes nothing. Otherwise only the first entry counts: a
                        // set value above 0 passes "1", else "0".
                        if (!ListUtils3.isEmpty(data)) {
                            SettingModel model = data.get(0);
                            DelegateUtils.containsIgnoreCase("merchant_no_disturb", model.getSet() > 0 ? "1" : "0");
                        }
                    }
                }).
                execute();
    }

    // =========================================================================
    // Private - Splash Ads
    // =========================================================================

    private void loadLaunchAds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16758959)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16758959);
            return;
        }
        long poiId = ValueUtils.parseLongOrZero(UiUtils2.getPoiId());
        // Failures are only logged, and the cached ads stay as they were; a successful reply
        // replaces the cache.
        new MerchantRequest<List<LaunchAdsInfo>>(this).setCall(HomepageApiHolder.getService().getLaunchScreenAds(poiId))
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        LogUtils8.debug("请求广告失败fail");
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils8.debug("请求广告错误error");
                    }
                })
                .setSuccessListener((SuccessCallback2<List<LaunchAdsInfo>>) splashAds -> cacheSplashAds(splashAds))
                .execute();
    }

    private void cacheSplashAds(List<LaunchAdsInfo> splashAds) {
        if (PatchProxy.isSupport(new Object[]{splashAds}, this, changeQuickRedirect, 15725641)) {
            PatchProxy.accessDispatch(new Object[]{splashAds}, this, changeQuickRedirect, 15725641);
            return;
        }
        // A non-empty list is stored as JSON. An empty or null list, or a serialization error,
        // replaces the cache with an empty value, so no earlier ad list is kept.
        if (splashAds != null && splashAds.size() > 0) {
            try {
                // TypeToken keeps the List<LaunchAdsInfo> element type for Gson.
                Type type = new TypeToken<List<LaunchAdsInfo>>() {
                }.getType();
                String jsonSplashAd = new Gson().toJson(splashAds, type);
                DialectUtils.getTemplatePrefs().edit().putString("splashAdCache", jsonSplashAd).apply();
            } catch (Exception e) {
                DialectUtils.getTemplatePrefs().edit().putString("splashAdCache", "").apply();
            }
        } else {
            DialectUtils.getTemplatePrefs().edit().putString("splashAdCache", "").apply();
        }
    }

    // =========================================================================
    // Private - Idle Work
    // =========================================================================

    private void scheduleIdleWork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4170522)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4170522);
            return;
        }
        // Called from onWindowFocusChanged on the main thread, so the cleanup uses the main queue
        // and runs once that queue first goes idle.
        Looper.myQueue().addIdleHandler(() -> onIdleCleanup());
    }

    private static boolean onIdleCleanup() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9321945)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9321945);
        }
        WebViewHolder.getInstance().recreate();
        DialectUtils.downloadTemplateDaily(false);
        // Returning false removes the idle handler, so the cleanup runs once per scheduling.
        return false;
    }

    // =========================================================================
    // Private - Bottom Bar Skin
    // =========================================================================

    private void initBottomBarSkin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3343396)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3343396);
            return;
        }
        ServiceLocator2 locator = ServiceLocator2.INSTANCE;
        // With no skin service, the bar keeps its default look and binding is skipped;
        // releaseBottomBarSkin checks the same way.
        if (locator.getSkinService() == null) {
            LogUtils8.debug("initBottomBarSkinBinding failed");
            return;
        }
        // Bind the view, then the page, then refresh, so the refresh applies to the view just
        // bound.
        locator.getSkinService().bindView("bottom_bar", bottomTabLayout);
        locator.getSkinService().bindPage("bottom_bar");
        locator.getSkinService().refreshSkin("bottom_bar");
    }

    private void releaseBottomBarSkin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5104564)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5104564);
            return;
        }
        ServiceLocator2 locator = ServiceLocator2.INSTANCE;
        if (locator.getSkinService() == null) {
            LogUtils8.debug("releaseBottomBarSkinBinding failed");
            return;
        }
        // Undoes the view and page bindings from initBottomBarSkin under the same "bottom_bar"
        // key.
        locator.getSkinService().unbindView("bottom_bar", bottomTabLayout);
        locator.getSkinService().unbindPage("bottom_bar");
    }

    // =========================================================================
    // Private - Comet (Long-Short Connection)
    // =========================================================================

    private void updateCometConnection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1435137)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1435137);
            return;
        }
        if (AppEnvironment.isDebugEnabled()) {
            // In debug builds "true" turns the Nv network off and any other non-empty value turns
            // it on; empty or missing keeps the current setting.
            String closeComet = (String) AppConfigStore.getInstance().get("closeComet");
            if (!TextUtils.isEmpty(closeComet)) {
                LogUtils8.debug("切换长短连接" + closeComet);
                NetworkApiManager.getInstance().setUseNvNetwork(!"true".equals(closeComet));
            }
        }
    }

    // =========================================================================
    // Private - Push Handler Registration
    // =========================================================================

    private void registerPushHandlers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6755891)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6755891);
            return;
        }
        firstPushListener = new OrderCommandHandler();
        secondPushListener = new PushCommandHandler();
        thirdPushListener = new OrderPrintReceiver();
        // Each listener is keyed by its own command name; the same name and instance are used for
        // removal.
        SharkPushManager.addListener(firstPushListener.getCommandName(), firstPushListener);
        SharkPushManager.addListener(secondPushListener.getCommandName(), secondPushListener);
        SharkPushManager.addListener(thirdPushListener.getCommandName(), thirdPushListener);
    }

    private void unregisterPushHandlers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3322275)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3322275);
            return;
        }
        // Throws if registerPushHandlers has not run, because the fields would still be null.
        SharkPushManager.removeListener(firstPushListener.getCommandName(), firstPushListener);
        SharkPushManager.removeListener(secondPushListener.getCommandName(), secondPushListener);
        SharkPushManager.removeListener(thirdPushListener.getCommandName(), thirdPushListener);
    }

    /**
     * 推送点击上报
     */
    private void reportMessageClick(Uri intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 9502600)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 9502600);
            return;
        }
        // The parameter is a push URI; a missing templateId or messageId is sent as an empty
        // value.
        String templateId = intent.getQueryParameter("templateId");
        String messageId = intent.getQueryParameter("messageId");
        Map<String, Object> customPageMap = new ArrayMap<>();
        Map<String, Object> customParamsMaps = new ArrayMap<>();
        customParamsMaps.put("biz_acct_id", UserManager.getInstance().getAccountId());
        customParamsMaps.put("message_module_id", TextUtils.isEmpty(templateId) ? "" : templateId);
        customParamsMaps.put("message_id", TextUtils.isEmpty(messageId) ? "" : messageId);
        // poi_id sits beside the custom map, not inside it, in the page parameters.
        customPageMap.put("poi_id", UiUtils2.getPoiId());
        customPageMap.put("custom", customParamsMaps);
        MerchantStatistics.writeClick("merchant", this, "b_merchant_rojv7gnk_mc", customPageMap, "c_merchant_vwy3wbe9", null);

        final String recordId = intent.getQueryParameter("recordId");
        final String channelId = intent.getQueryParameter("channelId");
        // The reach status is reported as CLICK only when both recordId and channelId are present.
        if (!TextUtils.isEmpty(recordId) && !TextUtils.isEmpty(channelId)) {
            PushReachApiReporter.reportStatus(recordId, channelId, MessageStatus.CLICK);
        }
    }

    // =========================================================================
    // Private - Intent Result Dispatch
    // =========================================================================

    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{fragment, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 12364410)) {
            PatchProxy.accessDispatch(new Object[]{fragment, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 12364410);
            return;
        }
        // Skips fragments that are not attached to a context, and their whole subtree with them.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
        // Depth first: each fragment gets the result before its children, and every descendant
        // reached this way gets it once.
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        for (Fragment childFragment : fragments) {
            if (childFragment != null) {
                dispatchActivityResult(childFragment, requestCode, resultCode, data);
            }
        }
    }
}
