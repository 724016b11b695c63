/*
 * Static entry point for the passport SDK, holding all of its settings in process-wide static
 * fields. install stores the application context, login config and app parameters, registers a
 * fingerprint requester and a downgrade switch, so it should run before the screens and lookups
 * that read those values. Login, sign-up and combined screens start through one intent builder
 * that always tags the intent with a hook extra. Token and account reads and writes go to
 * AccountHistoryStore, with getToken first starting a refresh when the token is inside its refresh
 * window. setEnv and setLaneEnv pick the scheme and host that network calls use.
 */
package com.meituan.epassport.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.horn.DowngradeHorn;
import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.meituan.epassport.base.loginandsignup.EPassportLoginOrSignUpActivity;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.AccountInfo;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NoSecretDataModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.signup.EPassportSignUpActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.tte.TTE;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.AppConfig5;
import unnamed.AppContextHolder9;
import unnamed.AppInfo8;
import unnamed.BgSourceLoader;
import unnamed.CountryCodes;
import unnamed.DisplayModeHelper;
import unnamed.EpassportApiService;
import unnamed.EPassportTrackAdapter;
import unnamed.FingerprintRequester;
import unnamed.IdListCallback;
import unnamed.InterCodeItem;
import unnamed.LogHelper;
import unnamed.LogoutHelper;
import unnamed.LoginConfig;
import unnamed.LoginResultHelper;
import unnamed.NoSecretCallback;
import unnamed.PassportHosts;
import unnamed.ServiceLocator4;
import unnamed.SharedRefs;
import unnamed.ActionListener4;
import unnamed.TokenFetcher;

/**
 * Has only static members, so every caller in the process shares the same settings.
 */
public class EPassportSdkManager {

    public static boolean sIsDebug;

    public static String sSwimlane;

    /**
     * Stored and returned unchanged; nothing in this class reads its meaning.
     */
    public static int sThirdBindType;
    public static Uri sScanUri;
    public static EPassportTrackAdapter sTrackAdapter;
    public static boolean sIsTestTracker;
    public static boolean sIsSupportMultiProcess;

    /**
     * Holds the application context taken in install, not the caller's context, so the static
     * field does not keep an activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context sContext;

    /**
     * Defaults to 86; setInterCode accepts any int without checking it against CountryCodes.
     */
    public static int sInterCode = 86;

    /**
     * Scans CountryCodes in order and returns the show name of the first non-null item whose code
     * equals sInterCode. If no item carries that code, it falls back to the default string
     * resource.
     */
    public static String getInterCodeShowName() {
        for (InterCodeItem item : CountryCodes.COUNTRY_CODES) {
            if (item != null && item.getCode() == sInterCode) {
                return item.getShowName();
            }
        }
        return AppContextHolder9.getAppContext()
                .getApplicationContext()
                .getString(R.string.epassport_phone_inter_code_default);
    }

    /**
     * Passes a null bundle so the hook extra is still added.
     */
    @NonNull
    private static Intent createIntent(@NonNull Context context, Class<? extends Activity> cls, int flag) {
        return createIntent(context, cls, flag, null);
    }

    public static String getToken() {
        // Compares epoch seconds with the stored refresh and expire times, so those times must
        // also be in seconds. For example, with refresh at 1000 and expire at 2000, a time of 1500
        // triggers a refresh. Times of exactly 1000 or 2000 do not, because both bounds are
        // strict.
        long nowInSeconds = System.currentTimeMillis() / 1000;
        // Refresh silently while the current time lies inside the token's refresh window
        if (nowInSeconds > AccountHistoryStore.getRefreshTime()
                && nowInSeconds < AccountHistoryStore.getExpireTime()) {
            TokenFetcher.refreshTokenSilently();

        }
        // Returns whatever the store holds once the refresh call has returned.
        return AccountHistoryStore.getToken();
    }

    public static void logout(@NonNull Context context, @NonNull ActionListener4 actionListener) {
        // Only the listener is passed on; the context plays no part here.
        LogoutHelper.logout4(actionListener);
    }

    public static void install(@NonNull Context context, @NonNull AppInfo8 appInfo) {
        // Builds a config with only the default button background, then runs the full install.
        LoginConfig loginConfig = new LoginConfig.Builder(context)
                .setButtonBackground(R.drawable.epassport_default_btn_bg)
                .build();
        install(context, loginConfig, appInfo);
    }

    public static void noSecretLogin(final Context context, final String token, @Nullable final NoSecretCallback callback) {


        // Returns without calling the callback, so the caller hears nothing about an empty token
        // or a null context.
        if (TextUtils.isEmpty(token) || context == null) {
            return;
        }

        // The request runs on the io scheduler and the result arrives on the main thread. The
        // response first passes through the shared response transformer.
        EpassportApiService.getInstance()
                .noSecretLoginAccountInfo(token)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EPassportApiResponse<NoSecretDataModel>>() {
                               @Override
                               public void call(EPassportApiResponse<NoSecretDataModel> noSecretDataModelEPassportApiResponse) {

                                   // A null response or null data ends here without calling
                                   // onSuccess or onFailure.
                                   if (noSecretDataModelEPassportApiResponse == null
                                           || noSecretDataModelEPassportApiResponse.getData() == null) {
                                       return;
                                   }

                                   TokenBaseModel tokenBaseModel = new TokenBaseModel();
                                   tokenBaseModel.setNeedVerity(noSecretDataModelEPassportApiResponse.getData().getNeedVerity());
                                   // The phone number is stored as the mask mobile. When
                                   // bizAccount is null, the model is saved with no account
                                   // attached.
                                   NoSecretDataModel.NoSecretAccountInfo noSecretAccountInfo = noSecretDataModelEPassportApiResponse.getData().getBizAccount();

                                   if (noSecretAccountInfo != null) {
                                       AccountInfo info = new AccountInfo();
                                       info.setId(noSecretAccountInfo.getId());
                                       info.setLogin(noSecretAccountInfo.getLogin());
                                       info.setName(noSecretAccountInfo.getName());
                                       info.setContact(noSecretAccountInfo.getContact());
                                       info.setMaskMobile(noSecretAccountInfo.getLoginPhone());
                                       tokenBaseModel.setBizAcct(info);
                                   }
                                   // The model and token are saved before onSuccess runs, so the
                                   // callback can read them from the store.
                                   AccountHistoryStore.setTokenBaseModel(tokenBaseModel);
                                   AccountHistoryStore.setToken(token);
                                   if (callback != null) {
                                       callback.onSuccess();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (callback != null) {
                                    callback.onFailure(throwable);
                                }
                            }
                        });
    }


    /**
     * An out-of-range envType falls back to 0, so both -1 and hosts.length select hosts[0].
     */
    public static void setEnv(int envType) {
        if (envType < 0 || envType >= PassportHosts.hosts.length) {
            envType = 0;
        }

        // Only env 4 uses https; every other index uses http.
        EPassportEnv.INSTANCE.setScheme(envType == 4 ? "https" : "http");
        EPassportEnv.INSTANCE.setHost(PassportHosts.hosts[envType]);
        EPassportEnv.INSTANCE.setEnvType(envType);
        DisplayModeHelper.applyMode(envType);
    }

    /**
     * Changes the scheme, host and display mode but leaves the stored env type as it was.
     */
    public static void setLaneEnv(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }

        // A URL with no scheme gets http, and one with no host gets hosts[1]. Display mode 1 is
        // applied either way.
        EPassportEnv.INSTANCE.setScheme(TextUtils.isEmpty(uri.getScheme()) ? "http" : uri.getScheme());
        EPassportEnv.INSTANCE.setHost(TextUtils.isEmpty(uri.getHost()) ? PassportHosts.hosts[1] : uri.getHost());
        DisplayModeHelper.applyMode(1);
    }

    public static void startLoginActivity(@NonNull Context context) {
        // Flag -1 means no flags are set on the intent.
        context.startActivity(
                createIntent(context, EPassportLoginActivity.class, -1));
    }

    @NonNull
    private static Intent createIntent(@NonNull Context context, Class<? extends Activity> cls, int flag, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
            if (!bundle.containsKey("epassport_hook")) {
                intent.putExtra("epassport_hook", "epassport");
            }
        } else {
            intent.putExtra("epassport_hook", "epassport");
        }
        if (flag != -1) {
            intent.setFlags(flag);
        }
        return intent;
    }

    public static void startLoginActivity(@NonNull Context context, int flag) {
        context.startActivity(
                createIntent(context, EPassportLoginActivity.class, flag));
    }

    public static void startLoginActivity(@NonNull Context context, Bundle bundle) {
        // Uses -1 so the bundle is applied with no flags.
        startLoginActivity(context, -1, bundle);
    }

    public static void startLoginActivity(@NonNull Context context, int flag, Bundle bundle) {
        context.startActivity(
                createIntent(context, EPassportLoginActivity.class, flag, bundle));
    }

    public static void install(@NonNull Context context, @NonNull LoginConfig loginConfig, @NonNull AppInfo8 appInfo) {
        // Runs before any state is stored.
        TTE.e(context, 5000L);

        // The logging switch follows appInfo.isTablet().
        LogHelper.enabled = appInfo.isTablet();
        // Stores the application context so the static field never holds the caller's activity.
        sContext = context.getApplicationContext();
        // The SDK's screens read their strings through this context.
        AppContextHolder.init(context);

        // Replaces any config from an earlier install.
        SharedRefs.loginConfig = loginConfig;

        ParamsManager.INSTANCE.setParams(appInfo);
        // The requester reads ParamsManager when it is asked, so it needs the params set just
        // above.
        registerYodaPlugins();

        DowngradeHorn.registerHorn(context);
    }

    public static void disableShark() {
        // The enable and disable calls both go to the manager from ServiceLocator4; this class
        // keeps no flag of its own.
        ServiceLocator4.getSharkManager().disable();
    }

    public static void enableShark() {
        ServiceLocator4.getSharkManager().enable();
    }

    private static void registerYodaPlugins() {
        // Answers fingerprint requests with the session id from the current required params.
        AppConfig5.getInstance().registerFingerprintRequester(new FingerprintRequester() {
            @Override
            public String requestfingerPrint() {
                return ParamsManager.INSTANCE.getRequiredParams().getSessionId();
            }
        });
    }

    public static void requestBgSourcesAsync(@NonNull final IdListCallback idListCallback) {
        // Loading and reporting are left to BgSourceLoader, which reports through the given
        // callback.
        BgSourceLoader.loadBgSources(idListCallback);
    }

    /**
     * This setter and the account getters below pass straight to AccountHistoryStore, and this
     * class keeps no copy of their data.
     */
    public static void setAccessToken(AccessToken at) {
        AccountHistoryStore.setAccessToken(at);
    }

    public static void setAccount(User user) {
        AccountHistoryStore.setAccount(user);
    }

    public static void setToken(String token) {
        AccountHistoryStore.setToken(token);
    }

    public static void setTokenBaseModel(TokenBaseModel tokenBaseModel) {
        AccountHistoryStore.setTokenBaseModel(tokenBaseModel);
    }

    public static void switchUser(User user) {
        AccountHistoryStore.switchUser(user);
    }

    public static User getAccount() {
        return AccountHistoryStore.getAccount();
    }

    public static Map<String, User> getAllAccounts() {
        return AccountHistoryStore.getAllAccounts();
    }

    public static List<Integer> getBgSources() {
        return AccountHistoryStore.getBgSources();
    }

    public static String getBizName() {
        return AccountHistoryStore.getBizName();
    }

    public static String getContact() {
        return AccountHistoryStore.getContact();
    }

    public static Context getContext() {
        // Before install sets sContext, this falls back to the holder's application context.
        return sContext == null ? AppContextHolder9.getAppContext().getApplicationContext() : sContext;
    }


    public static int getInterCode() {
        return sInterCode;
    }

    public static String getLogin() {
        return AccountHistoryStore.getLogin();
    }

    public static String getMaskMobile() {
        return AccountHistoryStore.getMaskMobile();
    }

    public static Uri getScanUri() {
        return sScanUri;
    }

    public static String getSwimLane() {
        return sSwimlane;
    }

    public static int getThirdBindType() {
        return sThirdBindType;
    }

    public static TokenBaseModel getTokenBaseModel() {
        return AccountHistoryStore.getTokenBaseModel();
    }

    public static EPassportTrackAdapter getTrackAdapter() {
        return sTrackAdapter;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static boolean isSupportMultiProcess() {
        return sIsSupportMultiProcess;
    }

    public static boolean isTestTracker() {
        return sIsTestTracker;
    }


    public static void setDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    /**
     * Unknown codes are accepted; getInterCodeShowName turns them into the default name.
     */
    public static void setInterCode(int sInterCode) {
        EPassportSdkManager.sInterCode = sInterCode;
    }

    public static void setScanUri(Uri sScanUri) {
        EPassportSdkManager.sScanUri = sScanUri;
    }

    public static void setSupportMultiProcess(boolean isSupportMultiProcess) {
        sIsSupportMultiProcess = isSupportMultiProcess;
    }

    public static void setSwimLane(String sSwimlane) {
        EPassportSdkManager.sSwimlane = sSwimlane;
    }

    public static void setTestTracker(boolean isTestTracker) {
        sIsTestTracker = isTestTracker;
    }

    public static void setThirdBindType(int sThirdBindType) {
        EPassportSdkManager.sThirdBindType = sThirdBindType;
    }

    public static void setTrackAdapter(EPassportTrackAdapter trackAdapter) {
        sTrackAdapter = trackAdapter;
    }

    public static void startLoginSignupActivity(@NonNull Context context) {
        // Opens the combined login and sign-up screen with no flags.
        context.startActivity(createIntent(context, EPassportLoginOrSignUpActivity.class, -1));
    }

    public static void startSignUpActivity(@NonNull Context context) {
        // Opens the sign-up screen with no flags.
        context.startActivity(createIntent(context, EPassportSignUpActivity.class, -1));
    }

}
