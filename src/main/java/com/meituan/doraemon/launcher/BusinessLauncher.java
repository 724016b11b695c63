/*
 * Starts mini apps either by routing a URL through MCPageRouter or, for the callback-based launch,
 * by turning a mini-app URI into an MCBundle reported through ILaunchCallback. The Uri launch
 * checks the prefix and miniappid, then asks MCInstallManager for cached install info. When
 * nothing is cached it installs first. performSuccessMRN then converts the install's bundleConfig
 * JSON into an MCBundle, optionally overriding the component from the URI. Outcomes go to the
 * single mLaunchCallback field, which launch sets and cancel clears, so results arriving after
 * cancel are dropped. Metrics events record URL parsing, cache hits, install outcome and elapsed
 * time.
 */
package com.meituan.doraemon.launcher;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.install.MCInstallManager;
import com.meituan.doraemon.install.bean.InstallInfo;
import com.meituan.doraemon.sdk.install.exception.InstallErrorCode;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.sdk.launcher.MCResponseModel;
import com.meituan.doraemon.net.DoraemonRestAdapter;
import com.meituan.doraemon.router.MCPageRouter;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.doraemon.utils.MCVerifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 启动器：处理业务模块的加载
 */
public class BusinessLauncher {
    /**
     * Static redirect slot read by the PatchProxy guard at the top of each method in this class
     * and its anonymous classes; when PatchProxy.isSupport reports a redirect, accessDispatch runs
     * instead and the rest of that body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 通过小程序id，启动小程序
     */
    public void launch(Context context, final String miniAppId, final String extraInfo) {
        if (PatchProxy.isSupport(new Object[]{context, miniAppId, extraInfo}, this, changeQuickRedirect, false, "44f498936324bf4917cabf70e3dbd91c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, miniAppId, extraInfo}, this, changeQuickRedirect,false, "44f498936324bf4917cabf70e3dbd91c");
            return;
        }
        // A null or empty id returns without navigating or signalling anything.
        if (TextUtils.isEmpty(miniAppId)) {
            return;
        }
        // extraInfo is appended verbatim, so it must carry its own separator: id "abc" with
        // extraInfo "&from=home" gives "doraemon?miniappid=abc&from=home", while "from=home" would
        // be glued onto the id value.
        String targetUrl = "doraemon?miniappid=" + miniAppId;
        if (!TextUtils.isEmpty(extraInfo)) {
            targetUrl += extraInfo;
        }
        // Navigation goes through the shared router only; no callback or metrics are involved on
        // this path.
        MCPageRouter.getInstance().build(targetUrl).start(context);
    }
    /**
     * 通过schema地址，启动小程序
     *
     * @param schema  外链的完整schema地址
     */
    public void launch(Context context, String schema) {
        if (PatchProxy.isSupport(new Object[]{context, schema}, this, changeQuickRedirect, false, "2673eab994ae82d9a7c2f5b84a89dbdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, schema}, this, changeQuickRedirect,false, "2673eab994ae82d9a7c2f5b84a89dbdf");
            return;
        }
        // The whole schema, query included, goes to the router unchanged; Uri.parse does not
        // validate it.
        Uri uri = Uri.parse(schema);
        MCPageRouter.getInstance().build(uri).start(context);
    }
    private String getForceComponentFromUri(@NonNull Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "c19b9e98953940a342b16db76341e913", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect,false, "c19b9e98953940a342b16db76341e913");
        }
        // mc_component wins over mrn_component: "?mc_component=a&mrn_component=b" yields "a",
        // "?mrn_component=b" yields "b", and with neither the result is null, which leaves the
        // bundle's own component in place.
        String component = uri.getQueryParameter("mc_component");
        if (component == null) {
            component = uri.getQueryParameter("mrn_component");
        }
        return component;
    }
    public void launch(Context context, final Uri uri, ILaunchCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, uri, callback}, this, changeQuickRedirect, false, "621fdd5b6683c3e8f2a2fc5d16350f8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, callback}, this, changeQuickRedirect,false, "621fdd5b6683c3e8f2a2fc5d16350f8b");
            return;
        }
        MCLog.i("MCLog", "【业务启动器】开启加载_" + uri.toString());
        final long startTime = System.currentTimeMillis();
        // Stored before any async work so the install callbacks below can report through it; a
        // later launch replaces it, so results of an earlier pending launch go to the newer
        // callback.
        mLaunchCallback = callback;
        // Only URIs whose string form starts with MCEnviroment.getMiniPrefix() are handled;
        // anything else fails with LAUNCHER_CODE_INVALID_PARAMS and an MCParseUrl value of 0.
        if (!TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith(MCEnviroment.getMiniPrefix())) {
            final String miniAppId = uri.getQueryParameter("miniappid");
            // A missing or empty miniappid is treated the same as a wrong prefix.
            if (TextUtils.isEmpty(miniAppId)) {
                performFail(MCEnviroment.LauncherCode.LAUNCHER_CODE_INVALID_PARAMS);
                MCMetricsData.obtain().addValue("MCParseUrl", 0).send();
                return;
            }
            // MCParseUrl is reported as 1 only once the id is known, so the event can be tagged
            // with the mini app key.
            MCMetricsData.obtain().addValue("MCParseUrl", 1).setMiniAppKey(miniAppId).send();
            MCInstallManager iManager = MCInstallManager.getInstance(context);
            iManager.checkMiniAppInstallInfo(miniAppId, new MCInstallManager.ICheckMRNCallback() {
                @Override
                public void callback(final InstallInfo data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "220d1c50eddc95fe7e68d31b0c6a4a24", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect,false, "220d1c50eddc95fe7e68d31b0c6a4a24");
                        return;
                    }
                    // A null InstallInfo means no usable local install, so the mini app is
                    // installed before launching; a non-null one is launched directly and counted
                    // as a cache hit.
                    if (data == null) {
                        MCInstallManager.getInstance(context).installMiniApp(miniAppId, new MCInstallManager.IInstallMRNCallback() {
                            @Override
                            public void callback(InstallErrorCode error, InstallInfo data) {
                                if (PatchProxy.isSupport(new Object[]{error, data}, this, changeQuickRedirect, false, "3666b044018b1b1eb5a02d0fe331fcd0", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{error, data}, this, changeQuickRedirect,false, "3666b044018b1b1eb5a02d0fe331fcd0");
                                    return;
                                }
                                // Failure is decided by data alone; error is not passed on, so
                                // every failed install reports
                                // LAUNCHER_CODE_INSTALL_INVALID_ERROR.
                                if (data == null) {
                                    performFail(MCEnviroment.LauncherCode.LAUNCHER_CODE_INSTALL_INVALID_ERROR);
                                    MCMetricsData.obtain().addValue("MCMiniAppInstall", 0).setMiniAppKey(miniAppId).send();
                                } else {
                                    performSuccessMRN(data, getForceComponentFromUri(uri));
                                    MCMetricsData.obtain().addValue("MCMiniAppInstall", 1).setMiniAppKey(miniAppId).setMiniAppVersion(data.version).send();
                                    // Elapsed time counts from the start of launch, so it covers
                                    // both the cache check and the install.
                                    MCMetricsData.obtain().addValue("MCMiniAppInstallTime", (int)(System.currentTimeMillis() - startTime)).setMiniAppKey(miniAppId).send();
                                }
                            }
                        });
                        // Sent as soon as the install is started, so the cache-miss event may
                        // arrive before the install outcome.
                        MCMetricsData.obtain().addValue("MCCheckCache", 0).setMiniAppKey(miniAppId).send();
                    } else {
                        performSuccessMRN(data, getForceComponentFromUri(uri));
                        MCMetricsData.obtain().addValue("MCMiniAppInstallTime", (int)(System.currentTimeMillis() - startTime)).setMiniAppKey(miniAppId).send();
                        MCMetricsData.obtain().addValue("MCMiniAppInstall", 1).setMiniAppKey(miniAppId).setMiniAppVersion(data.version).send();
                        MCMetricsData.obtain().addValue("MCCheckCache", 1).setMiniAppKey(miniAppId).send();
                    }
                }
            });
        } else {
            performFail(MCEnviroment.LauncherCode.LAUNCHER_CODE_INVALID_PARAMS);
            MCMetricsData.obtain().addValue("MCParseUrl", 0).send();
        }
    }

    // TODO 请求更多数据
    private void requestData(Context context, final String miniAppId, final IRequestCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, miniAppId, callback}, this, changeQuickRedirect, false, "a3422a48d9a0788aae0d24dd62b5574a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, miniAppId, callback}, this, changeQuickRedirect,false, "a3422a48d9a0788aae0d24dd62b5574a");
            return;
        }
        // Query parameters for the info request; ci is the location city id rendered as a decimal
        // string, and platform is fixed to android.
        Map<String, String> params = new HashMap<>();
        params.put("miniApp", miniAppId);
        params.put("appVersion", MCEnviroment.getAppVersion());
        params.put("appName", MCEnviroment.getAppName());
        params.put("platform", "android");
        params.put("uuid", MCEnviroment.getUUID());
        params.put("ci", String.valueOf(MCEnviroment.getLocationCityId()));

        // The request subscribes on the io scheduler, the ResponseBody is mapped to an
        // MCResponseModel on the computation scheduler, and the callback methods run on the
        // Android main thread.
        DoraemonRestAdapter.getInstance(context).getDoraemonInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Func1<ResponseBody, MCResponseModel>() {
                    @Override
                    public MCResponseModel call(ResponseBody responseObject) {
                        if (PatchProxy.isSupport(new Object[]{responseObject}, this, changeQuickRedirect, false, "094ab47a7b9f5d006a02874d9166d72d", 4611686018427387904L)) {
                            return (MCResponseModel) PatchProxy.accessDispatch(new Object[]{responseObject}, this, changeQuickRedirect,false, "094ab47a7b9f5d006a02874d9166d72d");
                        }
                        // TODO 解析数据
                        return new MCResponseModel();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MCResponseModel>() {
                    @Override
                    public void call(MCResponseModel s) {
                        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "55e38712a723d531e67d6454c0a36ad8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect,false, "55e38712a723d531e67d6454c0a36ad8");
                            return;
                        }
                        // callback may be null, in which case the result is discarded.
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "7cc0f4d9b1bf7826ffd9a785d1a42a7e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect,false, "7cc0f4d9b1bf7826ffd9a785d1a42a7e");
                            return;
                        }
                        if (callback != null) {
                            // Only the throwable's message reaches the callback, and that message
                            // can itself be null.
                            callback.onFail(throwable.getMessage());
                        }
                    }
                }, new Action0() {
                    // Completion needs no work because the result was already delivered through
                    // the success action.
                    @Override
                    public void call() {
                    }
                });
    }

    private void performFail(MCEnviroment.LauncherCode code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "d9653770e8456ecbc63ba4ee8e490b7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect,false, "d9653770e8456ecbc63ba4ee8e490b7f");
            return;
        }
        // A null callback means none was given or cancel was called, and the failure is silently
        // dropped.
        if (mLaunchCallback != null) {
            mLaunchCallback.onLaunchFail(code.code, code.message);
        }
    }

    private void performSuccessMRN(final InstallInfo data, final String forceComponent) {
        if (PatchProxy.isSupport(new Object[]{data, forceComponent}, this, changeQuickRedirect, false, "42f54870d2bcd609093384f1415c87bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, forceComponent}, this, changeQuickRedirect,false, "42f54870d2bcd609093384f1415c87bf");
            return;
        }
        // Without data or a bundleConfig nothing is scheduled and the callback hears neither
        // success nor failure.
        if (data != null && data.bundleConfig != null) {
            //返回业务相关数据
            MCThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "334c782bd3cc475ab525ace1a85e7cd6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,false, "334c782bd3cc475ab525ace1a85e7cd6");
                        return;
                    }
                    MCBundle mcBundle = new MCBundle();
                    // Conversion and notification both happen inside the Runnable, so the callback
                    // is invoked in whatever context MCThreadUtil.execute runs it.
                    mcBundle.bundleConfig = convertToBundleConfig(data.bundleConfig);
                    if (mcBundle.bundleConfig == null) {
                        performFail(MCEnviroment.LauncherCode.LAUNCHER_CODE_INSTALL_INVALID_ERROR);
                        return;
                    }
                    // A non-null forceComponent replaces the component read from JSON; bundleInfo
                    // is non-null here because convertToBundleConfig returns null whenever
                    // bundleInfo is absent.
                    if (forceComponent != null) {
                        mcBundle.bundleConfig.bundleInfo.component = forceComponent;
                    }
                    // Checked again because cancel may have cleared the callback after the
                    // Runnable was scheduled.
                    if (mLaunchCallback != null) {
                        mLaunchCallback.onLaunchSuccess(mcBundle);
                    }
                }
            });
        }
    }

    private MCBundle.BundleConfig convertToBundleConfig(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "e7fd92b256664490634375474ef20259", 4611686018427387904L)) {
            return (MCBundle.BundleConfig) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect,false, "e7fd92b256664490634375474ef20259");
        }
        // Every listed key is required, and directory is never set here.
        MCBundle.BundleConfig config = new MCBundle.BundleConfig();
        try {
            // org.json getString and getJSONObject throw when a key is missing, and then null is
            // returned instead of a partial config.
            config.miniAppId = object.getString("id");
            config.name = object.getString("name");
            config.type = object.getString("type");
            config.bundleType = object.getString("bundleType");
            config.version = object.getString("version");
            config.minContainerVersion = object.getString("minContainerVersion");
            config.timestamp = object.getString("timestamp");
            JSONObject bundleObject = object.getJSONObject("bundleInfo");
            MCBundle.BundleInfo info = new MCBundle.BundleInfo();
            info.biz = bundleObject.getString("biz");
            info.entry = bundleObject.getString("entry");
            info.component = bundleObject.getString("component");
            config.bundleInfo = info;
        } catch (JSONException e) {
            // After the stack trace is printed, the null result is turned into
            // LAUNCHER_CODE_INSTALL_INVALID_ERROR by performSuccessMRN.
            e.printStackTrace();
            return null;
        }
        return config;
    }

    private void performSuccess(final InstallInfo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "139625c1c7d4df40400174fcd2f43de8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect,false, "139625c1c7d4df40400174fcd2f43de8");
            return;
        }
        // Requires a non-empty unzipPackageDir; otherwise nothing happens and no callback fires.
        if (data != null && !TextUtils.isEmpty(data.unzipPackageDir)) {
            // Normalises the directory in place on data, so "/x/pkg" becomes "/x/pkg/" and the
            // config path below becomes "/x/pkg/config.properties".
            if (!data.unzipPackageDir.endsWith(File.separator)) {
                data.unzipPackageDir = data.unzipPackageDir + File.separator;
            }
            //返回业务相关数据
            MCThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "69b624cef1a761f5f8a9546284b7f24f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,false, "69b624cef1a761f5f8a9546284b7f24f");
                        return;
                    }
                    try {
                        // config.properties in the unpacked package is read into a BundleConfig,
                        // whose bundleInfo.directory is then pointed at that package directory.
                        MCBundle.BundleConfig config = MCVerifier.readObject(data.unzipPackageDir + "config.properties", MCBundle.BundleConfig.class);
                        MCBundle mcBundle = new MCBundle();
                        config.bundleInfo.directory = data.unzipPackageDir;
                        mcBundle.bundleConfig = config;
                        //非首次加载_安装MRN包
                        MRNBundleManager.sharedInstance().installBundleFromFile(new File(data.installDir));
                        //返回正常
                        if (mLaunchCallback != null) {
                            mLaunchCallback.onLaunchSuccess(mcBundle);
                        }
                        MCLog.i("MCLog", "【业务启动器】非首次加载_读取安装信息成功返回");
                    } catch (Exception e) {
                        // Any exception, including a config without bundleInfo, is logged and
                        // swallowed, so the callback gets neither success nor failure.
                        e.printStackTrace();
                        MCLog.i("MCLog", "【业务启动器】非首次加载_读取安装信息失败返回");
                    }
                }
            });
        }
    }

    /**
     * Receives the outcome of launch(Context, Uri, ILaunchCallback); onLaunchFail gets the numeric
     * code and message of an MCEnviroment.LauncherCode.
     */
    public interface ILaunchCallback {
        void onLaunchFail(int error, String message);

        void onLaunchSuccess(MCBundle bundle);
    }

    /**
     * Result hook for requestData; onFail receives the throwable's message, which can be null.
     */
    private interface IRequestCallback {
        void onSuccess(MCResponseModel responseModel);

        void onFail(String errorMessage);
    }

    /**
     * Only clears the callback: a check, install or conversion already started keeps running, but
     * its result is no longer reported.
     */
    public void cancel() {
        mLaunchCallback = null;
    }

    /**
     * The one listener for the current launch, shared by launch, cancel and both perform paths.
     */
    private ILaunchCallback mLaunchCallback;
}
