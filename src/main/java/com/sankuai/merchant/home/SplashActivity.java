/*
 * Drives app start-up. On create it checks a stored privacy-consent flag and shows a consent
 * dialog if needed. It then sets the account's bgSource from build and debug settings, and either
 * logs in a test account (UI-test mode) or decides where to go. The decision chain goHome,
 * showSplashAd, jumpToMain shows at most one cached launch ad per calendar day with a three-second
 * skip countdown, then either hands off to the account's home jump or shows login and register
 * buttons. One Handler carries the countdown and is cleared whenever a jump is taken or the
 * activity is destroyed, while open counting, token reporting and bundle preloading run on a
 * thread pool.
 */
package com.sankuai.merchant.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.metrics.Metrics;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.data.LaunchAdsInfo;
import com.sankuai.merchant.home.mrn.TabFragmentFactory;
import com.sankuai.merchant.home.util.DialectUtils;
import com.sankuai.merchant.platform.base.ShakeService;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppEnvironment2;
import unnamed.BooleanHolder;
import unnamed.EPassportLoginPresenter;
import unnamed.ErrorCallback3;
import unnamed.HomepageApiHolder;
import unnamed.ImageLoader5;
import unnamed.LoginView;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils12;
import unnamed.SharedPrefsProvider;
import unnamed.SplashDelayLauncher;
import unnamed.StrategyManager2;
import unnamed.StringConstants;
import unnamed.ThreadPoolHelper;
import unnamed.TokenReporter;
import unnamed.UiUtils2;
import unnamed.UriRouter;
import unnamed.UserAccount;
import unnamed.ViewUtils6;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Skip and countdown label; assigned only when an ad is shown, in showSkipCountdown.
     */
    public TextView skipView;
    /**
     * Main-thread handler shared by the countdown; each removeCallbacksAndMessages(null) on it
     * cancels any pending tick, so a skip or an error jump does not get a second jump from the
     * countdown later.
     */
    public Handler handler = new Handler();
    /**
     * Created only in UI-test mode by checkLoginAndProceed and null otherwise, hence the null
     * checks in onPause and onDestroy.
     */
    public EPassportLoginPresenter loginPresenter;

    /**
     * True only in debug builds when the launching intent carries isUITest=YES; it replaces the
     * consent dialog with automatic consent and a login using credentials from the intent.
     */
    public boolean isUiTest = false; //是否为测试，是则自动登录测试账号

    /**
     * Receives finishSplash at the start of checkLoginAndProceed, setPlayedAd(true) when an ad is
     * shown, and the delayed launch in jumpToMain.
     */
    public SplashDelayLauncher splashAdHelper = new SplashDelayLauncher();

    /**
     * Makes the focus metric fire only the first time the window gains focus.
     */
    public boolean firstFocus = true;

    static {
        com.meituan.android.paladin.a.c(401403111358960623L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.home_splashscreen));

        // getStringExtra returns null when the extra is absent, and TextUtils.equals then yields
        // false, so isUiTest stays false.
        if (getIntent() != null && AppEnvironment2.isDebugEnabled()) {
            isUiTest = TextUtils.equals("YES", getIntent().getStringExtra("isUITest"));
        }

        // UI-test mode records consent directly, which also starts checkLoginAndProceed, instead
        // of showing the dialog.
        if (isUiTest) {
            onAgreeSecret();
            DialectUtils.setDaemonThreadHacker(false);
            schedulePreload();
        } else {
            if (!isSecretAgreed()) {
                showPrivacyDialog();
                Metrics.o().i();
            } else {
                checkLoginAndProceed();
            }
            DialectUtils.setDaemonThreadHacker(false);
            schedulePreload();
        }

        // Exposure event for the splash page, with poi_id and custom parameters built by
        // buildStatMap.
        MerchantStatistics.moduleViewGlobal("b_merchant_mmockpzx_mv", buildStatMap(this), "c_merchant_5wkd7rad");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending countdown tick so it cannot call jumpToMain after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loginPresenter != null) {
            loginPresenter.onPause();
        }
    }

    @Override
    public boolean needCheckPermission() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 re-enters the start-up flow once the permission result arrives; other
        // codes are left to the base class.
        if (requestCode == 100) {
            checkLoginAndProceed();
        }
    }

    @Override
    public void onResume() {
        MerchantStatistics.pageView("merchant", this, "c_83guz43r");
        super.onResume();
        MerchantStatistics.moduleViewGlobal("b_merchant_zbmjdbjm_mv", DialectUtils.getDeviceInfo(this), "c_83guz43r");
        // Checked on each resume; in debug builds it may open a URL from the intent and finish
        // this activity.
        handleUrlScheme();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            Metrics.o().E("Splash.onWindowFocusChanged");
            firstFocus = false;
        }
    }

    /**
     * 同意用户协议：用户初次上线app弹出的隐私政策
     */
    private void onAgreeSecret() {
        //用户选择同意条款
        SharedPreferences.Editor editor = getSharedPreferences("merchant_default_share_pref",
                android.content.Context.MODE_PRIVATE).edit();
        // Stored as the string "true", the exact value isSecretAgreed compares against; apply
        // writes asynchronously. A BooleanHolder(true) event is posted on the default EventBus
        // before the start-up flow continues.
        editor.putString("isAgreeSecret", "true").apply();
        EventBus.getDefault().post(new BooleanHolder(true));
        checkLoginAndProceed();
    }

    /**
     * 从隐私政策的SharedPreferences变量中读取用户同意的标识
     */
    private boolean isSecretAgreed() {
        // With the default "false", a fresh install, or any stored value other than "true", counts
        // as not agreed.
        SharedPreferences pref = getSharedPreferences("merchant_default_share_pref", android.content.Context.MODE_PRIVATE);
        String val = pref.getString("isAgreeSecret", "false");
        return "true".equals(val);
    }

    /**
     * Synchronized on the activity, so calls from the countdown, skip click and error paths run
     * one at a time. Only a bgSource of 1 or 2 with a logged-in user goes through
     * splashAdHelper.delayLaunch to the account's home jump. Any other case, including a null
     * account, shows the login and register buttons on the UI thread. Example: if getBgSource
     * returns 4, the value set for release builds in checkLoginAndProceed, the buttons are shown.
     */
    private synchronized void jumpToMain() {
        LogUtils8.warnFormat("%s %s", "UserManager", "jumpToMainActivity start");
        UserAccount account = AppEnvironment2.getUserAccount();
        if (account != null) {
            int bgSource = account.getBgSource();
            LogUtils8.warnFormat("%s %s %s", "UserManager", "jumpToMainActivity bgSource:", bgSource);
            if ((1 == bgSource || 2 == bgSource) && DialectUtils.isLoggedIn()) {
                splashAdHelper.delayLaunch(bgSource, () -> finishWithAccountJump(account));
                return;
            }
        }
        UIThreadUtil.runOnUiThread(this::jumpToMainShowLogin);
    }

    /**
     * Runs as the delayed-launch callback; the splash is finished here only for bgSource 1, and
     * for bgSource 2 this method does not finish it.
     */
    private void finishWithAccountJump(UserAccount account) {
        account.jumpHome(this);
        if (account.getBgSource() == 1) {
            finish();
        }
        Metrics.o().E("Splash.jump");
    }

    /**
     * Reached from jumpToMain whenever no delayed launch applies.
     */
    private void jumpToMainShowLogin() {
        LogUtils8.warnFormat("%s %s", "UserManager", "jumpToMainActivity showLoginBtn");
        showLoginButtons();
        Metrics.o().i();
    }

    /**
     * 自动跳转到home或login页。 如果有广图，展现广图，并等待几秒跳转
     */
    private void goHome() {
        // An ad is considered only when the account exists, reports logged in, is not flagged
        // isWeakPassword in its extras, and has bgSource 1; every other case jumps straight on.
        LogUtils8.warnFormat("%s %s", "UserManager", "goHome");
        UserAccount account = AppEnvironment2.getUserAccount();
        boolean needShowAd = false;
        boolean isWeakPassword = false;

        //满足下面任一条件则不需要出广告图
        //1.未登录 2.处于弱密码状态
        if (account != null) {
            needShowAd = account.isLogin();
            Bundle data = account.getExtras();
            if (data != null) {
                isWeakPassword = data.getBoolean("isWeakPassword", false);
            }
        }

        // needShowAd can only be true when account is non-null, so the null check just guards the
        // getBgSource call.
        if (needShowAd && !isWeakPassword && account != null && account.getBgSource() == 1) {
            // 启动时展示广告
            try {
                showSplashAd();
            } catch (Exception e) {
                // Any exception while reading or showing the ad clears the cached ad list so the
                // same data is not parsed on the next start. It also cancels a countdown that may
                // already be ticking and jumps on.
                final SharedPreferences sharedPreferences = DialectUtils.getTemplatePrefs();
                if (sharedPreferences != null) {
                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (editor != null) {
                        editor.putString("splashAdCache", "").apply();
                    }
                }
                LogUtils8.debug("广告出错");
                handler.removeCallbacksAndMessages(null);
                jumpToMain();
            }

        } else {
            LogUtils8.warnFormat("%s %s", "UserManager", "goHome jump");
            // direct jump
            jumpToMain();
        }
    }

    /**
     * Entry point of the start-up flow once consent exists. bgSource is set before goHome because
     * goHome, jumpToMain and finishWithAccountJump branch on it. Debug builds get 0 when
     * forwarding rules are marked valid and 1 otherwise; release builds get 4.
     */
    private void checkLoginAndProceed() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread: registers strategy callbacks, counts app opens in
                // merchant prefs and reports the token when logged in.
                StrategyManager2.getInstance().registerHornCallbacks();
                int count = SharedPrefsProvider.getMerchantPrefs().getInt("open_app_num", 0);
                // Read, then written back incremented; the first open stores 1 because the default
                // is 0.
                SharedPrefsProvider.getMerchantPrefs().edit().putInt("open_app_num", ++count).apply();
                initAfterLogin();
            }
        };
        //处理一些非主线程的任务
        ThreadPoolHelper.execute(runnable);


        splashAdHelper.finishSplash();

        if (AppEnvironment2.isDebugEnabled()) {
            //初始化摇一摇上报数据功能
            ShakeService.startShakeService(this);
        }
        if (AppEnvironment2.isDebugEnabled()) {
            //根据转发规则是否有效设置来源
            if (SharedPrefsProvider.getDefaultPrefs().getBoolean("pref_forward_rules_valid", false)) {
                setBgSource(0);
            } else {
                setBgSource(1);
            }
        } else {
            setBgSource(4);
        }

        // In UI-test mode the ad and goHome path is skipped entirely; the presenter logs in, and
        // its success callback jumps home and finishes.
        if (isUiTest) {
            com.meituan.epassport.base.datastore.a.a();
            loginPresenter = new EPassportLoginPresenter(new LoginView() {
                @Override
                public FragmentActivity getFragmentActivity() {
                    return SplashActivity.this;
                }

                @Override
                public void onLoginSuccess(TokenBaseModel tokenModel) {
                    UserAccount account = AppEnvironment2.getUserAccount();

                    if (account != null) {
                        // Marks the login source as 1 before jumpHome; with no account the
                        // activity just finishes.
                        account.setLoginSource(1);
                        account.jumpHome(SplashActivity.this);
                        finish();
                        Metrics.o().E("Splash.jump");
                    } else {
                        finish();
                    }
                }

                // Only success is acted on; failures and the other login flows leave the splash
                // screen as it is.
                @Override
                public void onLoginFailed(Throwable throwable) {
                }

                @Override
                public void accountNotExisted(String s) {
                }

                @Override
                public void onWxBindSuccess() {
                }

                @Override
                public void onWxBindFail(Throwable throwable) {
                }

                @Override
                public void onNationBindSuccess() {
                }

                @Override
                public void onNationBindFail(Throwable throwable) {
                }

                @Override
                public void onSendSmsSuccess() {
                }

                @Override
                public void onSendSmsFailed(Throwable throwable) {
                }

                @Override
                public void onNeedBindPhone(AccountInfoNew accountInfoNew, String s) {
                }

                @Override
                public void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse, String dInfo, String token) {
                }

                @Override
                public void showLoading() {
                }

                @Override
                public void hideLoading() {
                }
            });

            String tmpName = "YOUR_TEST_ACCOUNT";
            String tmpPsw = "YOUR_TEST_PASSWORD";

            // Intent credentials replace the defaults only when both are non-empty; without an
            // intent no login is attempted.
            if (getIntent() != null) {
                String acc = getIntent().getStringExtra("account");
                String psw = getIntent().getStringExtra("password");
                if (!TextUtils.isEmpty(acc) && !TextUtils.isEmpty(psw)) {
                    tmpName = acc;
                    tmpPsw = psw;
                }
                loginPresenter.loginAccount(tmpName, tmpPsw, false);
            }

        } else {
            //判断是否需要开启广告
            goHome();
        }
    }

    /**
     * Debug-only hook: a non-empty env_urlScheme extra is routed as a URI and this activity
     * finishes.
     */
    private void handleUrlScheme() {
        if (!AppEnvironment2.isDebugEnabled()) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        String urlScheme = bundle.getString("env_urlScheme");
        if (TextUtils.isEmpty(urlScheme)) {
            return;
        }

        UriRouter.openUriDefault(this, Uri.parse(urlScheme));
        finish();
    }

    /**
     * The runnable ticks once per second counting down from 3. It shows 3 at once, then 2, 1 and 0
     * one second apart. On the tick that shows 0 it cancels the handler and calls jumpToMain,
     * about three seconds after the ad appeared. Tapping the label skips this through
     * onSkipAdClick.
     */
    private void showSkipCountdown(final Map<String, Object> statMap) {
        skipView = findViewById(R.id.tv_splash_skip);
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(v -> onSkipAdClick(statMap, v));
        Runnable runnable = new Runnable() {
            private int count = 3;

            @Override
            public void run() {
                String str = count + " " + getResources().getString(R.string.biz_splash_skip_tv_info);
                skipView.setText(str);
                // The text is set before this check, so the final tick still shows 0 before
                // jumping.
                if (count >= 1) {
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    LogUtils8.warnFormat("%s %s", "UserManager", "ad remaining out jump");
                    jumpToMain();

                }
                // Decremented after scheduling; the next run reads the smaller value.
                count--;
            }
        };
        handler.post(runnable);
    }

    /**
     * 启动广告
     */
    private void showSplashAd() {
        // The day key is the yyyy-MM-dd of the current device time, so a new calendar day allows
        // an ad again. The key is written last, after the view, statistics and report steps have
        // run without throwing.
        LogUtils8.warnFormat("%s %s", "UserManager", "showAd");
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        String curDataStr = dataFormat.format(new Date());
        // If getTemplatePrefs returns null, the resulting NullPointerException here reaches the
        // catch in goHome, which falls back to jumpToMain.
        SharedPreferences sharedPreferences = DialectUtils.getTemplatePrefs();
        if (TextUtils.equals(sharedPreferences.getString("splashAdToday", ""), curDataStr)) {
            LogUtils8.warnFormat("%s %s", "UserManager", "showAd directly jump");
            jumpToMain();
        } else {
            final String AdStr = sharedPreferences.getString("splashAdCache", "");
            if (!TextUtils.isEmpty(AdStr)) {
                Type type = new TypeToken<List<LaunchAdsInfo>>() {
                }.getType();
                Gson gson = new Gson();
                // The cache holds a JSON array of LaunchAdsInfo; malformed JSON makes Gson throw,
                // and goHome's catch then clears the cache.
                List<LaunchAdsInfo> adsInfoList = gson.fromJson(AdStr, type);
                LaunchAdsInfo launchAd = pickLaunchAd(adsInfoList);
                // pickLaunchAd already checks content and image; this also requires a URL and a
                // current time within startTime and endTime, both bounds inclusive and compared
                // against System.currentTimeMillis().
                if (launchAd != null
                        && launchAd.getContent() != null
                        && !TextUtils.isEmpty(launchAd.getContent().getUrl())
                        && !TextUtils.isEmpty(launchAd.getContent().getImage())
                        && System.currentTimeMillis() >= launchAd.getStartTime()
                        && System.currentTimeMillis() <= launchAd.getEndTime()) {
                    // Tells splashAdHelper an ad was played, before any view work.
                    splashAdHelper.setPlayedAd(true);
                    // 填充kv统计中poi_id
                    final Map<String, Object> statMap = new HashMap<>();
                    // statMap is shared by the exposure, skip and click events; its custom map
                    // carries the account id and the ad id.
                    Map<String, Object> map = new HashMap<>();
                    /// kv统计中的biz_acct_id
                    map.put("biz_acct_id", AppShellGlobal.getAccountId());
                    map.put("id", launchAd.getId());
                    statMap.put("custom", map);
                    statMap.put("poi_id", UiUtils2.getPoiId());
                    MerchantStatistics.moduleView(SplashActivity.this, "b_merchant_qswiq4i4_mv",
                            statMap, "c_merchant_vwy3wbe9");
                    Metrics.o().i();
                    ((ViewStub) findViewById(R.id.splash_viewstub)).inflate();
                    // The ad image view exists only after the ViewStub above is inflated, so this
                    // lookup must follow it.
                    ImageView adImageV = findViewById(R.id.iv_splash_ads);
                    adImageV.setOnClickListener(v -> onAdClick(launchAd, statMap, v));
                    ImageLoader5.getInstance().with(this).load(launchAd.getContent().getImage()).into(adImageV);
                    // Starts the three-second countdown that ends in jumpToMain unless the user
                    // taps skip or the ad first.
                    showSkipCountdown(statMap);
                    //上报广告请求
                    reportAdShown(launchAd.getEntryKey(), launchAd.getId());
                    //更新当天的日期，代表当天已经出过广告了
                    sharedPreferences.edit().putString("splashAdToday", curDataStr).apply();
                } else {
                    LogUtils8.warnFormat("%s %s", "UserManager", "showAd ad data error jump");
                    jumpToMain();
                }
            } else {
                LogUtils8.warnFormat("%s %s", "UserManager", "showAd ad empty jump");
                jumpToMain();
            }
        }
    }

    /**
     * 选取（当前可展示的）广告
     *
     * @param adsInfoList 广告列表
     * @return 被选中的广告
     */
    private LaunchAdsInfo pickLaunchAd(List<LaunchAdsInfo> adsInfoList) {
        // Sorts the list in place by LaunchAdsInfo's own ordering, only when it has more than one
        // entry, and takes the first. It returns null when that entry is null or has no image,
        // without looking at later entries. Example: with two ads where the first after sorting
        // has no image, null is returned even if the second has one.
        if (adsInfoList == null || adsInfoList.size() <= 0) {
            return null;
        }
        if (adsInfoList.size() != 1) {
            Collections.sort(adsInfoList);
        }
        LaunchAdsInfo info = adsInfoList.get(0);
        if (info != null && info.getContent() != null && !TextUtils.isEmpty(info.getContent().getImage())) {
            return info;
        }
        return null;
    }

    /**
     * 点击跳过
     *
     * @param v 相关view
     */
    private void onSkipAdClick(Map<String, Object> statMap, View v) {
        // Cancels the pending tick first so the countdown cannot trigger a second jumpToMain.
        handler.removeCallbacksAndMessages(null);
        MerchantStatistics.moduleClick(this, "b_merchant_8e0m48zl_mc", statMap, "c_merchant_vwy3wbe9");
        LogUtils8.warnFormat("%s %s", "UserManager", "skip ad jump");
        jumpToMain();
    }

    /**
     * 点击广告
     *
     * @param launchAd 被点击的广告数据内容
     * @param v        相关view
     */
    private void onAdClick(LaunchAdsInfo launchAd, Map<String, Object> statMap, View v) {
        // Opens a main page, then routes the ad URL on top of it with request code 1000 when the
        // URL is non-empty, and finishes this activity. The handler is cleared later, in
        // onDestroy.
        Map<String, Object> args = new HashMap<>();
        args.put("id", launchAd.getId());
        MerchantStatistics.moduleClickView("merchant", this, "b_txsu39i8", args, "c_83guz43r", v);
        MerchantStatistics.moduleClick(this, "b_merchant_qswiq4i4_mc", statMap, "c_merchant_vwy3wbe9");
        UriRouter.openFoodMain(this);
        if (!TextUtils.isEmpty(launchAd.getContent().getUrl())) {
            Bundle extras = new Bundle();
            extras.putInt("requestCode", 1000);
            UriRouter.openUriForResultWithBundle(this, Uri.parse(launchAd.getContent().getUrl()), 1000, extras);
        }
        finish();
    }

    /**
     * 显示登录入口
     */
    private void showLoginButtons() {
        // The window background is swapped before inflating. A null stub means it was already
        // inflated, since a ViewStub replaces itself on inflate, so a repeat call only changes the
        // background.
        getWindow().setBackgroundDrawable(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.home_splash_mask_bg)));
        ViewStub stub = (ViewStub) findViewById(R.id.vs_splash_login_btn);
        if (stub == null) {
            return;
        }
        View view = stub.inflate();
        MerchantStatistics.moduleViewOnView("merchant", this, "b_merchant_dt1sxgim_mv", null, "c_83guz43r", view);
        view.findViewById(R.id.tv_splash_login).setOnClickListener(this::onLoginClick);
        view.findViewById(R.id.tv_splash_register).setOnClickListener(this::onRegisterClick);
    }

    private void onLoginClick(View view) {
        UserAccount account = AppEnvironment2.getUserAccount();
        // Without an account the click is still tracked, but nothing opens.
        if (account != null) {
            account.login(this, null);
        }
        trackClick(view, "登录");
    }

    private void onRegisterClick(View view) {
        UserAccount account = AppEnvironment2.getUserAccount();
        if (account != null) {
            account.register(this, null);
        }
        trackClick(view, "注册");
    }

    /**
     * 具体页面的view的点击，上报tag
     */
    private void trackClick(View view, String title) {
        // One click event for both buttons, told apart by the title argument.
        Map<String, Object> args = new HashMap<>();
        args.put("title", title);
        MerchantStatistics.moduleClickView("merchant", this, "b_merchant_dt1sxgim_mc", args, "c_83guz43r", view);
    }

    private void showPrivacyDialog() {
        // Not cancelable and not dismissed on button click, so the user must pick a button, and
        // each handler dismisses the dialog itself. LinkMovementMethod lets the ClickableSpans
        // from buildSecretSpan respond to taps.
        new BaseDialog
                .Builder<>()
                .addButtonText("同意", 1, this
                        ::onAgreeClick)
                .addButtonText("不同意", 0, this
                        ::onDisagreeClick)
                .setButtonTextColor(R.color.basedialog_btn_style_negative_selector)
                .setMessage(buildSecretSpan(getString(R.string.secret_content)))
                .setContentGravity(Gravity.LEFT)
                .setLineSpacing(ScreenUtils12.dpToPx(this, 8.0F))
                .setMovementMethod(LinkMovementMethod.getInstance())
                .setStyle2(1001)
                .setTitle("欢迎使用示例商户通")
                .setCancelable3(false)
                .setDismissOnClick(false)
                .create()
                .show(this);
    }

    private void onAgreeClick(BaseDialog dialog) {
        // Records consent and continues the start-up flow, then closes the dialog.
        onAgreeSecret();
        dialog.dismiss();
    }

    private void onDisagreeClick(BaseDialog dialog) {
        // Declining stores nothing, so isSecretAgreed stays false and the dialog returns on the
        // next launch.
        dialog.dismiss();
        finish();
    }

    private SpannableString buildSecretSpan(String info) {
        // Each title must occur in the text: indexOf returns -1 otherwise, and setSpan rejects a
        // negative start with an exception. Each title gets a ClickableSpan that opens its URL
        // through ACTION_VIEW and an orange ForegroundColorSpan over the same range; only the
        // first occurrence is linked.
        SpannableString spString = new SpannableString(info);
        spString.setSpan(1, 0, spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final int protocolIndex = info.indexOf("《示例商户通隐私政策》");
        // 11 is the character count of 《示例商户通隐私政策》, brackets included, so the span covers exactly
        // that title.
        final int protocolEnd = protocolIndex + 11;
        spString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Uri uri = Uri.parse(StringConstants.PRIVACY_POLICY_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }, protocolIndex, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8C00")), protocolIndex, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final int termsIndex = info.indexOf("《示例商户通商户服务协议》");
        // 13 is the character count of 《示例商户通商户服务协议》, brackets included.
        final int termsEnd = termsIndex + 13;
        spString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Uri uri = Uri.parse(StringConstants.SERVICE_AGREEMENT_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }, termsIndex, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8C00")), termsIndex, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spString;
    }

    private void setBgSource(int bgSource) {
        // No-op without a current account; the branches that read bgSource also need an account,
        // so they fall through to jumpToMain's login buttons.
        UserAccount account = AppEnvironment2.getUserAccount();
        if (account != null) {
            account.setBgSource(bgSource);
        }
    }

    /**
     * 启动页广告的展示上报
     */
    private void reportAdShown(String entryKey, int id) {
        // Fire-and-forget: success and both failure callbacks only log, and nothing in the splash
        // flow waits for the result.
        new MerchantRequest<Object>(this)
                .setCall(HomepageApiHolder.getService().reportAds(entryKey, id))
                .setSuccessListener(SplashActivity::onReportAdSuccess)
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        LogUtils8.debug("上报广告失败fail");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils8.debug("上报广告失败error");
                    }
                })
                .execute();
    }

    /**
     * 广告展示上报成功
     */
    private static void onReportAdSuccess(Object data) {
        LogUtils8.debug("上报广告成功");
    }


    /**
     * 构建启动页曝光的统计参数
     *
     * @return 请求参数
     */
    private HashMap<String, Object> buildStatMap(Context context) {
        // poi_id goes at the top level, and the account id plus the login flag go under custom;
        // biz_acct_id is omitted when there is no account.
        HashMap<String, Object> statMap = new HashMap<>(2);
        Map<String, Object> params = new HashMap<>(2);

        UserAccount account = AppEnvironment2.getUserAccount();
        if (account != null) {
            params.put("biz_acct_id", account.getBizAcctId());
        }
        params.put("switch", ViewUtils6.isLoggedIn(context));

        statMap.put("poi_id", UiUtils2.getPoiId());
        statMap.put("custom", params);
        return statMap;
    }

    private void schedulePreload() {
        // Runs on the pool so the main thread does not wait on the preload.
        ThreadPoolHelper.execute(SplashActivity::preloadRnBundle);
    }

    private static void preloadRnBundle() {
        UserAccount account = AppEnvironment2.getUserAccount();
        // Preloads only for a logged-in account with bgSource 1 and an available main tab, one of
        // the cases in which jumpToMain hands off to the home jump.
        if (account != null && account.isLogin() && account.getBgSource() == 1 && TabFragmentFactory.isAvailable("main")) {
            MCPreloadManager.preLoadJsBundle("rn_mc_merchant-home");
        }
    }

    private void initAfterLogin() {
        UserAccount account = AppEnvironment2.getUserAccount();
        // Called from the background runnable, so token reporting happens off the main thread and
        // only for a logged-in account.
        if (account != null && account.isLogin()) {
            TokenReporter.reportTokenIfLoggedIn(this);
        }
    }
}
