/*
 * Holds the passport SDK's process-wide state in static fields and exposes static entry points for
 * login, sign-up, token access and network environment. init must run first: it sets the debug
 * flag, keeps the application context, stores the theme and params, and registers a fingerprint
 * plugin that reads those params whenever asked. The no-secret login sends its request on an io
 * thread and delivers on the main thread to LoginSuccessAction or LoginErrorAction, which call
 * back into onNoSecretLoginSuccess or onNoSecretLoginError. setEnvironment picks the host, scheme
 * and Yoda environment from one index, and resetNetwork drops the cached API client.
 */
package com.meituan.epassport.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.yoda.plugins.FingerPrintPlugin;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.epassport.base.datastore.AccountManager2;
import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.meituan.epassport.base.network.EPassportEnv;
import unnamed.EpassportApiService;
import com.meituan.epassport.base.network.LoginCallback;
import com.meituan.epassport.base.network.model.AccountInfo;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NoSecretDataModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.RxResponseHelper;
import com.meituan.epassport.base.signup.EPassportSignUpActivity;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.theme.ThemeHolder;
import com.meituan.epassport.base.track.TrackListener;
import com.meituan.epassport.base.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.LogoutCallback;
import unnamed.LogoutHelper;
import unnamed.PassportHosts;
import unnamed.TokenFetcher;

/**
 * This manager class control sdk wide settings and provide basic method for user manipulation within this plugin.
 */
public class EPassportManager {

    /**
     * Set only by init; getContext falls back to ApplicationSingleton while this is null.
     */
    private static Context appContext;
    private static Uri callbackUri;
    private static String token;
    private static boolean ready;
    private static boolean enabled;
    private static boolean sandbox;
    private static int envIndex;
    private static TrackListener trackManager;

    /**
     * Call before anything that reads ParamsManager or ThemeHolder, including fingerprint requests
     * through the plugin registered at the end.
     */
    public static void init(@NonNull Context context, @NonNull ThemeConfig themeConfig,
                            @NonNull RequiredParams params) {
        LogUtil.debug = params.isDebug();
        // The application context is kept rather than the one passed in, so this static field does
        // not hold an Activity alive.
        appContext = context.getApplicationContext();
        ThemeHolder.config = themeConfig;
        ParamsManager.INSTANCE.setParams(params);

        initYodaPlugin();
    }

    private static void initYodaPlugin() {
        // The fingerprint is read from ParamsManager on each request rather than copied here, so
        // later setParams calls are seen.
        YodaPlugins.getInstance().registerFingerPrintPlugin(new FingerPrintPlugin() {
            @Override
            public String requestfingerPrint() {
                return ParamsManager.INSTANCE.getRequiredParams().getFingerPrint();
            }
        });
    }

    public static Context getContext() {
        // Returns the context kept by init, or the application context from ApplicationSingleton
        // if init has not run.
        return appContext != null ? appContext : com.meituan.android.singleton.ApplicationSingleton.getInstance().getApplicationContext();
    }

    public static boolean isDebug() {
        return LogUtil.debug;
    }

    public static boolean isReady() {
        return ready;
    }

    public static TrackListener getTrackListener() {
        return trackManager;
    }

    public static int getEnvIndex() {
        return envIndex;
    }

    public static Uri getCallbackUri() {
        return callbackUri;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * refresh token (if necessary) then return
     *
     * @return valid access token
     */
    public static String getAccessToken() {
        // Epoch seconds, compared with AccountManager2's refreshIn and expireIn; with refreshIn
        // 900 and expireIn 1200, a now of 1000 triggers a refresh and a now of 800 does not.
        long now = System.currentTimeMillis() / 1000;

        if (now > AccountManager2.getRefreshIn() && now < AccountManager2.getExpireIn()) {
            TokenFetcher.refreshTokenSilently();
        }
        // Returns whatever AccountManager2 holds once the refresh call has returned.
        return AccountManager2.getAccessToken();
    }

    /**
     * 登录
     *
     * @param context
     */
    public static void startLogin(@NonNull Context context) {
        context.startActivity(createIntent(context, EPassportLoginActivity.class, -1));
    }

    /**
     * 注册
     *
     * @param context
     */
    public static void startSignUp(@NonNull Context context) {
        context.startActivity(createIntent(context, EPassportSignUpActivity.class, -1));
    }

    @NonNull
    private static Intent createIntent(@NonNull Context context, Class<? extends Activity> activity, int flag) {
        Intent intent = new Intent(context, activity);
        if (flag != -1) {
            intent.setFlags(flag);
        }
        return intent;
    }

    public static void registerInterceptor(@NonNull Context context, @NonNull LogoutCallback callback) {
        LogoutHelper.logout(callback);
    }

    public static void noSecretLogin(Context context, String account, LoginCallback listener) {
        // With an empty account or a null context nothing is sent and the listener is never
        // called.
        if (!TextUtils.isEmpty(account) && context != null) {
            // The response transformer runs inside the chain before the schedulers, so errors it
            // raises also reach LoginErrorAction on the main thread.
            EpassportApiService.getInstance()
                    .noSecretLoginAccountInfo(account)
                    .compose(RxResponseHelper.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginSuccessAction(account, listener), new LoginErrorAction(listener));
        }
    }

    /**
     * A null response or null data returns silently without calling the listener; otherwise
     * needVerity is copied and the business account, if present, is mapped field by field, with
     * loginPhone going to maskMobile.
     */
    public static final void onNoSecretLoginSuccess(String account, LoginCallback listener, EPassportApiResponse<NoSecretDataModel> value) {
        if (value != null && value.getData() != null) {
            final TokenBaseModel tokenBaseModel = new TokenBaseModel();
            tokenBaseModel.setNeedVerity(value.getData().getNeedVerity());
            NoSecretDataModel.NoSecretAccountInfo acct = value.getData().getBizAccount();
            if (acct != null) {
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setId(acct.getId());
                accountInfo.setLogin(acct.getLogin());
                accountInfo.setName(acct.getName());
                accountInfo.setContact(acct.getContact());
                accountInfo.setMaskMobile(acct.getLoginPhone());
                tokenBaseModel.setBizAcct(accountInfo);
            }
            // The model is saved before the listener is told, so onSuccess sees the new stored
            // state.
            AccountManager2.saveTokenModel(tokenBaseModel);
            AccountManager2.setAccessToken(account);
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * A null listener is allowed; the error is then dropped.
     */
    public static final void onNoSecretLoginError(LoginCallback listener, Throwable throwable) {
        if (listener != null) {
            listener.onError(throwable);
        }
    }

    public static String getStoredToken() {
        return AccountManager2.getLogin();
    }


    /**
     * save user after login
     *
     * @param user
     */
    public static void saveUser(User user) {
        AccountManager2.updateUser(user);
    }

    /**
     * turn sandbox mode on or off
     *
     * @param mode on-off
     */
    public static void setSandbox(boolean mode) {
        // Only stored here; other code reads it through isSandbox.
        sandbox = mode;
    }

    public static boolean isSandbox() {
        return sandbox;
    }

    /**
     * Set api hostUrl index
     *
     * @param index api hostUrl index
     */
    public static void setEnvironment(int index) {
        // Out-of-range indices fall back to 0; with five hosts, both 7 and -1 become 0.
        if (index < 0 || index >= PassportHosts.hosts.length) {
            index = 0;
        }

        // host index 4 uses https
        EPassportEnv.INSTANCE.setScheme(index == 4 ? "https" : "http");
        EPassportEnv.INSTANCE.setHost(PassportHosts.hosts[index]);
        // Yoda receives the same clamped index, so the Yoda environment stays in step with the
        // passport host.
        YodaEnvConfig.setNetEnv(index);
    }

    /**
     * setEnvironment does not touch the cached client, so call this after it when a client may
     * already have been built.
     */
    public static void resetNetwork() {
        // The next request builds the passport client again, against the host now set.
        EpassportApiService.instance = null;
    }

    public static String getToken() {
        return token;
    }
}
