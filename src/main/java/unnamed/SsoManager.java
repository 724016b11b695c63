/*
 * Holds one process-wide SSO client that a host app sets up through ClientBuilder, then uses for
 * login screens, logout, account lists, account switching and renewing the ssoid from a stored
 * TGC. build checks the client id and host app id, then runs init and initSdk on the singleton:
 * app info, metrics, cache, environment, networking, preferences, a connectivity receiver, a
 * background device-id lookup and the select-account flag. Most later entry points return early
 * while config is null, so build must run first. They share the TGC in TgcManager, preference
 * keys, and the WebView cookies of the current environment's SSO host.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.ssologin.HostType;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.LoginResult;
import com.meituan.ssologin.entity.request.AccountListRequestDTO;
import com.meituan.ssologin.entity.request.LogoutRequest;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.AccountListResponse;
import com.meituan.ssologin.entity.response.EnableAccountResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.receiver.NetworkReceiver;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RetrofitManager;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.meituan.ssologin.view.activity.VerifyAccountAndPhoneActivity;
import com.meituan.ssologin.view.activity.VerifySMSAndPhoneActivity;

import com.meituan.ssologin.utils.ClickStatsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * sso sdk 管理类
 */
public class SsoManager {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    public static volatile SsoManager instance;

    /**
     * Null until initSdk runs; login, logout, account and renewal calls test it and return early
     * while it is null. Holds the builder object itself, so later changes to its fields are seen
     * here.
     */
    public ClientBuilder config;

    /**
     * Server-controlled quick account switch flag, cached in preferences under
     * "EnableSelectAccountLogin". refreshSelectAccountConfig writes it from a network callback;
     * prepare and isAccountSelectReady read it.
     */
    public boolean selectAccountEnabled;
    /**
     * Records which verification screen startLoginActivity last opened: true for the SMS screen,
     * false for the account screen.
     */
    public boolean verifyBySms;

    //网络监听
    public NetworkReceiver networkReceiver;

    /**
     * Defaults before any init: no config, quick account switch off, SMS verification on.
     */
    public SsoManager() {
        config = null;
        selectAccountEnabled = false;
        verifyBySms = true;
    }

    public ClientBuilder getConfig() {
        return config;
    }

    /** The outcome of an account switch: the login result as JSON, or the failure code and message. */
    public interface ResultCallback {
        void onSuccess(String loginResult);

        /**
         * changeAccount passes the server code and message for a non-200 reply, and -1 with the
         * transport error text, or a fixed message when handling the reply throws.
         */
        void onFailed(int code, String msg);
    }

    /**
     * Mutable configuration with public fields; only some fields have fluent setters, the rest are
     * set directly. build validates it and hands this same object to the singleton, so one builder
     * is the live configuration.
     */
    public static class ClientBuilder {

        public String clientId = "";
        /**
         * -1 means unset; build rejects any value at or below zero.
         */
        public int hostAppId = -1;
        public String host = "";
        public boolean showTitleBar = true;
        public boolean showBack = false;
        public boolean showLogo = true;// 是否显示logo
        public boolean accountSelectEnabled = true;
        public boolean hideNavigation = false;
        /**
         * The environment initSdk switches to unless setHostType changes it.
         */
        public HostType hostType = HostType.PPE;
        /**
         * LinkedHashMap keeps insertion order, so readers see entries in the order they were
         * added.
         */
        public Map<String, String> extraParams = new LinkedHashMap<>();
        public Map<String, String> accountMap = new LinkedHashMap<>();
        public Map<String, View.OnClickListener> clickListeners = new LinkedHashMap<>();
        /**
         * -1 unless set directly; passed on to the caller's login screen launch.
         */
        public int requestCode = -1;
        public String themeColor = "#FFD100";
        /** The style resource the SSO screens use; -1 keeps their own. */
        public int themeId = -1;
        /** Whether the login screens show the feedback (help) button. */
        public boolean feedbackEnabled = true;
        /** Whether the account login screen shows the "more" button (help sheet). */
        public boolean showMoreButton = true;
        /** Whether a login that asks for a second factor goes to the factor screens directly. */
        public boolean factorAuthEnabled = false;
        /** The title of the account login screen. */
        public String loginTitle = "";
        /** The agreements the login screen links to: title to page URL, in order. */
        public Map<String, String> agreements = new LinkedHashMap<>();

        public ClientBuilder() {
        }

        /**
         * True only when the flag is on and at least one account is configured; with the flag on
         * but accountMap empty the result is false.
         */
        public boolean isAccountSelectEnabled() {
            if (accountSelectEnabled) {
                return accountMap.size() > 0;
            }
            return accountSelectEnabled;
        }

        public Map<String, String> getExtraParams() {
            return extraParams;
        }

        public String getClientId() {
            return clientId;
        }

        public ClientBuilder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Map<String, View.OnClickListener> getClickListeners() {
            return clickListeners;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String getThemeColor() {
            return themeColor;
        }

        public Map<String, String> getAccountMap() {
            return accountMap;
        }

        public boolean isShowTitleBar() {
            return showTitleBar;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public String getHost() {
            return host;
        }

        public boolean isHideNavigation() {
            return hideNavigation;
        }

        public boolean isShowBack() {
            return showBack;
        }

        public boolean isFeedbackEnabled() {
            return feedbackEnabled;
        }

        public boolean isShowMoreButton() {
            return showMoreButton;
        }

        public boolean isFactorAuthEnabled() {
            return factorAuthEnabled;
        }

        public String getLoginTitle() {
            return loginTitle;
        }

        public Map<String, String> getAgreements() {
            return agreements;
        }

        /**
         * Returns null without touching the singleton when the client id is empty or hostAppId is
         * not positive, e.g. after setHostAppId2("abc"). Otherwise every call re-runs init on the
         * same singleton and replaces its config.
         */
        public SsoManager build(Context context) {
            Logger.logInfo(this, "build client: " + clientId + ", hostType: " + hostType + ", hostAppId:" + hostAppId);
            if (TextUtils.isEmpty(clientId)) {
                return null;
            }
            if (hostAppId <= 0) {
                return null;
            }
            SsoManager manager = SsoManager.getInstance();
            manager.init(context, hostAppId, hostType, this);
            return manager;
        }

        /**
         * No check here; build rejects values at or below zero.
         */
        public ClientBuilder setHostAppId(int hostAppId) {
            this.hostAppId = hostAppId;
            return this;
        }

        /**
         * The host app id as the passport SDK keeps it, as text; text that is no number leaves the
         * id unset, so build returns null.
         */
        public ClientBuilder setHostAppId2(String hostAppId) {
            // trim lets " 42 " parse as 42. Catching RuntimeException covers both
            // NumberFormatException for non-numeric text and NullPointerException for null input,
            // and both reset the id to -1.
            try {
                this.hostAppId = Integer.parseInt(hostAppId.trim());
            } catch (RuntimeException e) {
                this.hostAppId = -1;
            }
            return this;
        }

        public int getThemeId() {
            return themeId;
        }

        public ClientBuilder setThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public ClientBuilder setHostType(HostType hostType) {
            this.hostType = hostType;
            return this;
        }

        public ClientBuilder setShowTitleBar(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;
            return this;
        }

        public ClientBuilder setHost(String host) {
            this.host = host;
            return this;
        }
    }

    /**
     * Double-checked locking: the unlocked read skips synchronisation once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static SsoManager getInstance() {
        if (instance == null) {
            synchronized (SsoManager.class) {
                if (instance == null) {
                    instance = new SsoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the host app id in AppInfo and starts metrics and the cache keyed by it before
     * initSdk does the client-specific setup. The metrics receive the environment as its enum
     * name.
     */
    public final SsoManager init(Context context, int hostAppId, HostType hostType, ClientBuilder builder) {
        Logger.logInfo(this, "初始化sso sdk");
        AppInfo.getInstance().setHostAppId(hostAppId);
        // 初始化打点
        SsoMetrics.init(context, hostType.name());
        CacheDelegate.getInstance().init(context, hostAppId);
        return initSdk(context, hostType, builder);
    }

    /**
     * 初始化sdk
     *
     * @param context  上下文
     * @param hostType 环境类型
     * @param builder  配置
     * @return 当前实例
     */
    public final SsoManager initSdk(Context context, HostType hostType, ClientBuilder builder) {
        Logger.logInfo(this, "初始化sso sdk");

        // Sends one click event with the client id on every initSdk call, including repeated
        // builds.
        Map<String, Object> params = ClickStatsUtil.createParams();
        params.put("clientid", builder.getClientId());
        ClickStatsUtil.sendModelClick(context, "b_oa_869hzay2_mc", params);
        // Stored before the later steps because refreshSelectAccountConfig at the end returns
        // early while config is null.
        config = builder;

        // Switched before RetrofitManager and the receiver start, since the request methods read
        // SsoEnvironmentHolder.current for their URLs and hosts.
        SsoEnvironmentHolder.switchEnvironment(hostType);
        // The requests and login results name this app by the client id kept with the environment.
        SsoEnvironmentHolder.setAppId(builder.getClientId());

        // The application context is used so these singletons and the receiver do not hold the
        // calling Activity.
        RetrofitManager.getInstance().init(context.getApplicationContext());
        SsoLoginPreferences.getInstance().init(context.getApplicationContext());
        registerNetworkReceiver(context.getApplicationContext());

        // The device-id lookup runs on a new thread, so initSdk returns before it finishes. A
        // OneId is requested only when AppInfo has no device id yet. The callback stores the id
        // even when it is empty, and reports 1 or 0 to "StartGetOneID". A login screen started
        // right after init may therefore log an empty device id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OneIdHandler handler = OneIdHandler.getInstance(context.getApplicationContext());
                handler.init();
                String deviceId = AppInfo.getInstance().getDeviceId();
                Logger.logInfo(SsoManager.this,"init deviceId : " + deviceId);
                if (TextUtils.isEmpty(deviceId)) {
                    handler.getOneId(new IOneIdCallback() {
                        @Override
                        public void call(String oneId) {
                            Logger.logInfo(this,"init  oneId : " + oneId);
                            if (TextUtils.isEmpty(oneId)) {
                                ReportHelper.reportValue("StartGetOneID", 0.0F);
                            } else {
                                ReportHelper.reportValue("StartGetOneID", 1.0F);
                            }
                            AppInfo.getInstance().setDeviceId(oneId);
                        }
                    });
                }
            }
        }).start();

        // Installs a global handler that only logs Rx errors reaching it.
        RxPlugins.setErrorHandler(new ThrowingConsumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.logException(throwable);
            }
        });

        AppConfig5.getInstance().setFingerprintRequester(new FingerprintRequester() {
            @Override
            public String requestfingerPrint() {
                return "";
            }
        });

        // The instanceof checks run in order and the first match wins. Test and Dev both give 3,
        // and an environment matching none gives 5, the same value as TestAlt.
        AppConfig5.getInstance().setVersionInfo(new VersionInfo2() {
            @Override
            public int getVersion() {
                SsoEnvironmentHolder.Environment environment = SsoEnvironmentHolder.getCurrent();
                if (environment instanceof SsoEnvironmentHolder.ProductionEnvironment) {
                    return 1;
                } else if (environment instanceof SsoEnvironmentHolder.StagingEnvironment) {
                    return 2;
                }else if (environment instanceof SsoEnvironmentHolder.TestAltEnvironment) {
                    return 5;
                } else if (environment instanceof SsoEnvironmentHolder.TestEnvironment) {
                    return 3;
                } else if (environment instanceof SsoEnvironmentHolder.DevEnvironment) {
                    return 3;
                }
                return 5;
            }
        });

        // Loads the cached flag at once, then asks the server for the current value.
        refreshSelectAccountConfig();

        return this;
    }

    /**
     * Any earlier receiver is unregistered before the new one is registered, so repeated init
     * leaves only one registered. Any exception from unregistering or registering is logged, not
     * thrown.
     */
    private final void registerNetworkReceiver(Context context) {
        try {
            if (null != networkReceiver) {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }

            networkReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Called as a login screen starts: takes the quick account switch flag last stored by
     * refreshSelectAccountConfig, so the screen offers the login the server last allowed.
     */
    public void prepare() {
        // The current value is the default, so with nothing stored the in-memory flag is kept.
        selectAccountEnabled = SsoLoginPreferences.getInstance().getBoolean("EnableSelectAccountLogin", selectAccountEnabled);
    }

    /**
     * @return true if account selection is enabled and SMS verification is in use
     */
    public boolean isAccountSelectReady() {
        return selectAccountEnabled && verifyBySms;
    }

    /**
     * The TGC, the stored TGC cookie name and the device management key are cleared before the
     * config check, so even an uninitialized call wipes them. The screen depends on
     * RenderConfig.getMaxLines(): 1 opens JTLoginActivity, and 2 opens the SMS or the account
     * verification screen. Any other value opens nothing. clientId and phoneNumber reach only the
     * first screen.
     */
    public final void startLoginActivity(Activity activity, String clientId, String phoneNumber, int requestCode) {

        TgcManager.getInstance().updateTgc("");
        SsoLoginPreferences.getInstance().remove3("key_tgc_cookie");
        SsoLoginPreferences.getInstance().remove3("device_management_key_sso");

        if (null == config) // SDK未初始化的情况!
            return;

        Logger.logInfo(this,"startLoginActivity deviceId : " + AppInfo.getInstance().getDeviceId());

        if (1 == RenderConfig.getMaxLines()) {
            JTLoginActivity.launchForResult(activity, 1, clientId, phoneNumber, requestCode);
        } else if (2 == RenderConfig.getMaxLines()) {
            // getInstance returns this same singleton, so this reads this object's own flags.
            if (SsoManager.getInstance().isAccountSelectReady()) {
                // Remembered so isAccountSelectReady reflects the screen actually shown.
                verifyBySms = true;
                VerifySMSAndPhoneActivity.startForLoginResultFor(activity, "", requestCode);
            } else {
                verifyBySms = false;
                VerifyAccountAndPhoneActivity.startForLoginResultFor(activity, "", requestCode);
            }
        }
    }

    /**
     * clear local sessions and cookies, then send logout request
     *
     * @param context context
     */
    public void logout(Context context) {
        Logger.logInfo(this, "logout=========");
        if (null == config) // SDK未初始化的情况下可以直接return。
            return;

        // Starts a separate request for the current flag; the logout below does not wait for it.
        refreshSelectAccountConfig(); // 退出登录时，刷新一下"快速切换账号"配置

        try {
            // Gathers every TGC the server should revoke: the stored one, plus any values found in
            // the SSO host cookies. The list may be empty.
            final ArrayList<String> oaoAuthTokens = new ArrayList<String>();
            final String tgc = TgcManager.getInstance().getSpTgc();
            if (!TextUtils.isEmpty(tgc)) {
                oaoAuthTokens.add(tgc);
            }

            // Read before the removal further down; defaults to "TGCN" when no cookie name was
            // stored at login.
            String keyTgcDesc = SsoLoginPreferences.getInstance().getString("key_tgc_cookie", "TGCN");
            try {
                // Must run before clearCookies below, which overwrites these cookies and would
                // leave only "-1" values to collect.
                String oaoAuthCookie = CookieManager.getInstance().getCookie("https://" + SsoEnvironmentHolder.current.getSsoHost());
                if (!TextUtils.isEmpty(oaoAuthCookie)) {
                    // The whole cookie string is URL-decoded before splitting, so the collected
                    // values are in decoded form, matching the URL-encoded value written during
                    // renewal.
                    oaoAuthCookie = URLDecoder.decode(oaoAuthCookie, "UTF-8");
                    if (!TextUtils.isEmpty(oaoAuthCookie)) {
                        String[] oaoAuthCookieList = oaoAuthCookie.split(";");
                        for (String cookie : oaoAuthCookieList) {
                            // Matches by contains, so any cookie whose text includes the name
                            // qualifies. The piece after the first "=" is taken, e.g. "TGCN=abc"
                            // yields "abc" and "TGCN=a=b" yields "a".
                            if (!TextUtils.isEmpty(cookie) && cookie.contains(keyTgcDesc)) {
                                String[] tmpVal = cookie.split("=");
                                if (tmpVal.length > 1 && !TextUtils.isEmpty(tmpVal[1])) {
                                    oaoAuthTokens.add(tmpVal[1]);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.logException(e);
            }
            clearCookies(SsoEnvironmentHolder.current.getSsoHost(), context.getApplicationContext());
            // Local state is cleared before the request is sent, so the device is logged out even
            // when the server call fails.
            TgcManager.getInstance().clearTgc();// 客户端tgc主动清除
            SsoLoginPreferences.getInstance().remove3("key_tgc_cookie");
            SsoLoginPreferences.getInstance().remove3("device_management_key_sso");
            LogoutRequest logoutRequest = new LogoutRequest(oaoAuthTokens, Logger7.getDeviceInfo(context));

            final long startTime = SystemClock.uptimeMillis();

            // Fire and forget: the outcome is only reported (200 or 3, with the elapsed time since
            // startTime) and logged; there is no retry and no callback to the caller.
            RetrofitManager.getInstance().getService(SsoEnvironmentHolder.current.getSsonUrl())
                    .logout(logoutRequest)
                    .compose(RxHelper.singleModeThread())
                    .subscribe(new KNetObserver() {

                        @Override
                        public void onFailure(String errorResponse) {
                            ReportHelper.reportCount("sso_account_logout", 3, startTime);
                            Logger.logInfo(SsoManager.this, "退出登录失败" + errorResponse);
                        }

                        @Override
                        public void onResult(Object result) {
                            ReportHelper.reportCount("sso_account_logout", 200, startTime);
                            Logger.logInfo(SsoManager.this, "退出登录完成");
                        }

                        @Override
                        public void onStart(Disposable disposable) {
                        }
                    });
        } catch (Exception e) {
            // Catches failures from building or subscribing the request; cookie parsing errors are
            // caught separately above so they do not stop the logout.
            Logger.logException(e);
        }
    }

    /**
     * 网络获取合法账号列表
     *
     * @param activity
     * @param clientId
     * @param callback
     */
    public void getAccountList(Activity activity, String clientId, AccountCallback callback) {
        // When not initialized the callback is never called, so callers get no answer at all.
        if (null == config) // SDK未初始化的情况！
            return;
        LoginApi loginApi = new LoginApi();
        final long startTime = SystemClock.uptimeMillis();
        // Asks with the current TGC, the given client id and device info.
        loginApi.fetchAccountList(new AccountListRequestDTO(TgcManager.getInstance().getTgc(), clientId, Logger7.getDeviceInfo(activity)))
                .compose(RxHelper.singleModeThread())
                .subscribe(new KNetObserver<AccountListResponse>() {

                    @Override
                    public void onResult(AccountListResponse response) {
                        // Only code 200 counts as success and passes the data through. Other codes
                        // pass the server code and message. A transport failure reports 3 and
                        // calls back with -1.
                        ReportHelper.reportCount("sso_get_account_list", response.getCode(), startTime);
                        if (200 == response.getCode()) {
                            if (null != callback) callback.onSuccess(response.getData());
                        } else {
                            if (null != callback) callback.onFailed(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorResponse) {
                        ReportHelper.reportCount("sso_get_account_list", 3, startTime);
                        if (null != callback) callback.onFailed(-1, errorResponse);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * Loads the cached flag first so the field is defined before the server answers. A 200 reply
     * updates both the field and preferences; a non-200 reply or a failure leaves the cached value
     * in place. An empty client id skips the request.
     */
    public void refreshSelectAccountConfig() {
        if (null == getConfig()) // SDK未初始化的情况！
            return;

        String clientId = getConfig().getClientId();

        // 初始值
        selectAccountEnabled = SsoLoginPreferences.getInstance().getBoolean("EnableSelectAccountLogin", false);
        Logger.logInfo(SsoManager.this, "enableSelectAccountLogin clientId : " + clientId + ", enableSelectAccountLogin : " + selectAccountEnabled);

        if (!TextUtils.isEmpty(clientId)) {
            final long startTime = SystemClock.uptimeMillis();
            RetrofitManager.getInstance().getService(SsoEnvironmentHolder.current.getSsonUrl())
                    .enableSelectAccountLogin(clientId)
                    .compose(RxHelper.singleModeThread())
                    .subscribe(new KNetObserver<EnableAccountResponse>() {

                        @Override
                        public void onResult(EnableAccountResponse response) {
                            ReportHelper.reportCount("sso_enable_select_account", response.getCode(), startTime);
                            Logger.logInfo(SsoManager.this, "enableSelectAccountLogin res : " + response.toString());
                            if (response.getCode() == 200) {
                                // Set inside the network callback, so code reading the flag right
                                // after this method returns still sees the cached value.
                                selectAccountEnabled = response.getData().getEnableSelectAccountLogin();
                                SsoLoginPreferences.getInstance().putBoolean2("EnableSelectAccountLogin", selectAccountEnabled);
                            }
                        }

                        @Override
                        public void onFailure(String errorResponse) {
                            ReportHelper.reportCount("sso_enable_select_account", 3, startTime);
                            Logger.logInfo(this, "enableSelectAccountLogin error : " + errorResponse);
                        }

                        @Override
                        public void onStart(Disposable disposable) {
                        }
                    });
        }
    }

    /**
     * Forwards clientId as the target account and null for the current one.
     */
    public void changeAccountQuick(Activity activity, String clientId, long hostAppId, ResultCallback callback) {
        changeAccount(activity, null, clientId, hostAppId, callback);
    }

    /**
     * Returns without a callback when not initialized. The target account travels in the request
     * together with the current TGC and the host app id as text.
     */
    public void changeAccount(Activity activity, String current, String with/*new account*/, long hostAppId, ResultCallback callback) {
        if (null == getConfig()) // SDK未初始化的情况！
            return;

        LoginApi loginApi = new LoginApi();

        final long startTime = SystemClock.uptimeMillis();
        loginApi.switchAccount(new AccountListRequestDTO(TgcManager.getInstance().getTgc(), with, String.valueOf(hostAppId), Logger7.getDeviceInfo(activity)))
                .compose(RxHelper.singleModeThread())
                .subscribe(new KNetObserver<LoginResponse>() {

                    @Override
                    public void onResult(LoginResponse response) {
                        try {
                            ReportHelper.reportCount("sso_login_change_account", response.getCode(), startTime);
                            Logger.logInfo(SsoManager.this, "changeAccount getCode : " + response.getCode());
                            // On 200 the new TGC, its cookie name, and the session are all stored
                            // before the callback. The cookie name is what logout later reads to
                            // find TGC cookies. The JSON result carries the ssoid, the
                            // environment's app id (set from the client id in initSdk) and the
                            // account.
                            if (200 == response.getCode()) {
                                LoginResponse.Data data = response.getData();
                                Logger.logInfo(SsoManager.this, "changeAccount getTgc empty : " + TextUtils.isEmpty(data.getTgc()));
                                TgcManager.getInstance().setTgc(data.getTgc());
                                SsoLoginPreferences.getInstance().putString3("key_tgc_cookie", data.getTgcCookieName());
                                LoginSessionManager.getInstance().saveSession(data);
                                LoginResult result = new LoginResult(data.getSsoid(), SsoEnvironmentHolder.current.getAppId(), data.getAccount());
                                String loginResult = new Gson().toJson(result);
                                if (null != callback) {
                                    callback.onSuccess(loginResult);
                                }
                            } else {
                                if (null != callback) {
                                    callback.onFailed(response.getCode(), response.getMsg());
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while handling a reply, e.g. a 200 without data, is
                            // reported as 2 and turned into onFailed(-1) with a fixed message.
                            ReportHelper.reportCount("sso_login_change_account", 2, startTime);
                            if (null != callback) {
                                callback.onFailed(-1, "未知错误");
                            }
                            Logger.logException(ex);
                        }
                    }

                    @Override
                    public void onFailure(String errorResponse) {
                        // Network or transport failure: reported as 3, with the raw error text
                        // passed on.
                        ReportHelper.reportCount("sso_login_change_account", 3, startTime);
                        if (null != callback) {
                            callback.onFailed(-1, errorResponse);
                        }
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * 刷新ssoid 接口:
     *
     * @param callback 回调
     */
    public void renewSsoid(Context context, TgcLoginCallback callback) {
        // Uses the configured client id; when not initialized the callback is never called.
        if (null == config) // SDK未初始化的情况!
            return;
        renewSsoidWithTgc(context, config.getClientId(), callback);
    }

    /**
     * With an empty client id nothing is sent and the callback is never called. Otherwise one TGC
     * login request is sent and its reply goes through the cookie-writing map step before the
     * subscriber decides the outcome.
     */
    public void renewSsoidWithTgc(Context context, String clientId, final TgcLoginCallback callback) {

        Logger.logInfo(this, "renewalSsoid ssoid续期");

        TgcLoginService mTgcLoginService = new SsoLoginApi();

        //允许外部传空
        if (!TextUtils.isEmpty(clientId)) {
            Logger.logInfo(this, "renewalSsoid 1 getTgc() empty = " + TextUtils.isEmpty(TgcManager.getInstance().getTgc()));
            TgcLoginRequest tgcLoginRequest = new TgcLoginRequest(clientId, TgcManager.getInstance().getTgc(), Logger7.getDeviceInfo(context));
            // 起始时间
            final long startTime = SystemClock.uptimeMillis();

            // observeOn comes before map, so the cookie writes in the map step run on the Android
            // main thread.
            mTgcLoginService.requestTgcLogin(tgcLoginRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(AndroidSchedulers.mainThread())
                    .map(new Function<TgcLoginResponse, Object>() {
                        @Override
                        public Object apply(TgcLoginResponse tgcLoginResponse) {

                            try {
                                Logger.logInfo(SsoManager.this, "renewalSsoid apply response code = " + tgcLoginResponse.getCode());

                                // Only a 200 reply stores the new TGC and writes it as a cookie on
                                // both the http and https SSO host, so WebView pages on either
                                // scheme carry it.
                                if (tgcLoginResponse.getCode() == 200) {

                                    TgcManager.getInstance().setTgc(tgcLoginResponse.getData().getTgc());
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.setAcceptCookie(true);
                                    try {
                                        // The expiry is taken as seconds from now: 3600 gives
                                        // currentTimeMillis() + 3,600,000 ms. The string round
                                        // trip yields that same long, and Date.toString gives the
                                        // text used for Expires.
                                        long tgcCookieExpireTime = tgcLoginResponse.getData().getTgcCookieExpireTime();
                                        String tgcExpire = System.currentTimeMillis() + tgcCookieExpireTime * 1000 + "";
                                        Date date1 = new Date(Long.parseLong(tgcExpire));
                                        String sdf = date1 + "";
                                        // The TGC value is URL-encoded here; logout decodes the
                                        // cookie string before reading it back.
                                        cookieManager.setCookie("http://" + SsoEnvironmentHolder.current.getSsoHost()
                                                , tgcLoginResponse.getData().getTgcCookieName() + "=" + URLEncoder.encode(tgcLoginResponse.getData().getTgc(), "UTF-8")
                                                        + ";Expires=" + sdf
                                                , new ValueCallback<Boolean>() {
                                            @Override
                                            public void onReceiveValue(Boolean aBoolean) {
                                                Logger.logInfo(SsoManager.this, "renewalSsoid http setCookie  = " + aBoolean);
                                            }
                                        });
                                        cookieManager.setCookie("https://" + SsoEnvironmentHolder.current.getSsoHost()
                                                , tgcLoginResponse.getData().getTgcCookieName() + "=" + URLEncoder.encode(tgcLoginResponse.getData().getTgc(), "UTF-8")
                                                        + ";Expires=" + sdf
                                                , new ValueCallback<Boolean>() {
                                            @Override
                                            public void onReceiveValue(Boolean aBoolean) {
                                                Logger.logInfo(SsoManager.this, "renewalSsoid https setCookie  = " + aBoolean);
                                            }
                                        });
                                    } catch (UnsupportedEncodingException e) {
                                        Logger.logException(e);
                                    }
                                    // Flushes so the new cookies are persisted, not just held in
                                    // memory.
                                    cookieManager.flush();
                                    writeCookieToLog("renewalSsoid");
                                }

                            } catch (Throwable t) {
                                // Cookie errors are logged and the response is still passed on
                                // unchanged, so the subscriber below still reports the outcome.
                                Logger.logException(t);
                            }
                            return tgcLoginResponse;
                        }
                    })
                    .compose(RxHelper.singleModeThread())
                    .subscribe(new KNetObserver<TgcLoginResponse>() {
                        @Override
                        public void onResult(TgcLoginResponse tgcLoginResponse) {
                            // Outcomes: 200 with an ssoid reports 200 and calls both success
                            // callbacks. 200 with an empty ssoid reports 1 and fails with -2.
                            // 20102 fails with a TGC-expired message. Any other code passes the
                            // server code and message. A transport failure reports 3 and fails
                            // with -1.
                            if (tgcLoginResponse.getCode() == 200) {
                                if (!TextUtils.isEmpty(tgcLoginResponse.getData().getSsoid())) {
                                    ReportHelper.reportCount("sso_get_ssoid", tgcLoginResponse.getCode(), startTime);
                                    if (callback != null) {
                                        Logger.logInfo(SsoManager.this, "ssoid续期成功");
                                        // On every success onVerifyRequired receives the ssoid,
                                        // its expiry and the first login type, and then
                                        // onTgcLoginSuccess receives the full response.
                                        callback.onVerifyRequired(tgcLoginResponse.getData().getSsoid(),
                                                tgcLoginResponse.getData().getSsoIdExpireTime(), tgcLoginResponse.getData().getFirstLoginType());
                                        callback.onTgcLoginSuccess(tgcLoginResponse);
                                    }
                                } else {
                                    ReportHelper.reportCount("sso_get_ssoid", 1, startTime);
                                    if (callback != null) {
                                        callback.onFailure(-2, "登录信息为空");
                                    }
                                    Logger.logInfo(SsoManager.this, "ssoid续期接口请求成功，但是ssoid为空");
                                }
                            } else if (tgcLoginResponse.getCode() == 20102) {
                                ReportHelper.reportCount("sso_get_ssoid", tgcLoginResponse.getCode(), startTime);
                                if (callback != null) {
                                    callback.onFailure(tgcLoginResponse.getCode(), "tgc已过期，请重新登录");
                                }
                                Logger.logInfo(SsoManager.this, "ssoid续期失败，错误码" + tgcLoginResponse.getCode() + ",错误信息" + tgcLoginResponse.getMsg());

                            } else {
                                ReportHelper.reportCount("sso_get_ssoid", tgcLoginResponse.getCode(), startTime);
                                if (callback != null) {
                                    callback.onFailure(tgcLoginResponse.getCode(), tgcLoginResponse.getMsg());
                                }
                                Logger.logInfo(SsoManager.this, "ssoid续期失败，错误码" + tgcLoginResponse.getCode() + ",错误信息" + tgcLoginResponse.getMsg());
                            }

                        }

                        @Override
                        public void onFailure(String errorResponse) {
                            ReportHelper.reportCount("sso_get_ssoid", 3, startTime);
                            if (callback != null) {
                                callback.onFailure(-1, errorResponse);
                            }

                            Logger.logInfo(SsoManager.this, "ssoid续期接口请求失败，错误信息" + errorResponse);
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        }
    }

    /**
     * Logs only cookie names, never values, for both schemes of the current SSO host; an empty
     * cookie jar logs "null".
     */
    public void writeCookieToLog(String msg) {
        String urlHttp = "http://" + SsoEnvironmentHolder.getCurrent().getSsoHost();
        Logger.logInfo(this, "writeCookieToLog cookie： " + msg + " -- " + urlHttp + " = " + parseCookieNames(CookieManager.getInstance().getCookie(urlHttp)));

        String urlHttps = "https://" + SsoEnvironmentHolder.getCurrent().getSsoHost();
        Logger.logInfo(this, "writeCookieToLog cookie：" + msg + " -- " + urlHttps + " = " + parseCookieNames(CookieManager.getInstance().getCookie(urlHttps)));
    }

    /**
     * remove cookies
     *
     * @param context ApplicationContext
     */
    public static void clearCookies(String host, final Context context) {
        try {
            expireCookies("http://" + host, CookieManager.getInstance(), context);
            expireCookies("https://" + host, CookieManager.getInstance(), context);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Overwrites each cookie on the URL with the value "-1", then flushes. Returns early when no
     * cookie names can be parsed.
     */
    private static void expireCookies(String url, CookieManager cookieManager, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //获取cookies名字列表
        List<String> cookieNames = parseCookieNames(cookieManager.getCookie(url));
        if (cookieNames == null || cookieNames.isEmpty()) {
            return;
        }
        for (int i = 0, length = cookieNames.size(); i < length; i++) {
            //将cookies设置为-1，这样就实现了过期
            cookieManager.setCookie(url, cookieNames.get(i) + "=-1");
        }
        cookieManager.flush();
    }

    // cookie字符串中所有cookie名的List
    private static List<String> parseCookieNames(String cookies) {
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        String[] cookieList = cookies.split(";");
        int size = cookieList.length;
        //去掉cookieList中元素左右的空字符
        for (int i = 0; i < size; i++) {
            cookieList[i] = cookieList[i].trim();
        }
        List<String> cookieName = new ArrayList<>();
        //这里根据第一个=来分割cookieList，防止后面的值含有=，比如token==
        for (int i = 0; i < size; i++) {
            String tmp = cookieList[i];
            if (!TextUtils.isEmpty(tmp) && tmp.contains("=")) {
                String[] nm = tmp.split("=");
                cookieName.add(nm[0]);
            }
        }
        if (cookieName.isEmpty()) {
            return null;
        }
        return cookieName;
    }

}
