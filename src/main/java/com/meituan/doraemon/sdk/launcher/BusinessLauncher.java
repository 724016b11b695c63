/*
 * Turns a mini-app page URI into a launch result. The three-argument launch checks the URI prefix
 * and miniappid and waits for the MRN bundle manager's business setup. It then asks
 * MCInstallManager for cached install info, installs the app when none is cached, and hands either
 * a built MCBundle or a LauncherCode failure to the registered ILaunchCallback. The callback, the
 * page-load metric monitor and the speed meter are instance state, set before or during launch and
 * read from asynchronous callbacks. The two other launch overloads only route a built or parsed
 * URI through MCPageRouter once the environment is initialized.
 */
package com.meituan.doraemon.sdk.launcher;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.router.MCPageRouter;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.install.MCInstallManager;
import com.meituan.doraemon.sdk.install.bean.InstallInfo;
import com.meituan.doraemon.sdk.install.exception.InstallErrorCode;
import com.meituan.doraemon.sdk.monitor.MCPageLoadMetricMonitor;
import com.meituan.doraemon.sdk.monitor.MCPageLoadSpeedMeter;
import com.meituan.doraemon.sdk.net.DoraemonRestAdapter;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.doraemon.sdk.utils.MCVerifier;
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

public class BusinessLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "BusinessLauncher";

    static {
        a.c(8890033403157424562L);
    }

    /**
     * Receives the launch outcome. It is replaced on each three-argument launch and cleared by
     * cancel, and every delivery site checks it for null.
     */
    public ILaunchCallback mLaunchCallback;
    /**
     * Optional; when it is null, every page-load mark is skipped.
     */
    public MCPageLoadMetricMonitor mcPageLoadMetricMonitor;

    /**
     * Optional timing sink used by speedStepRecord; when it is null, recording does nothing.
     */
    public MCPageLoadSpeedMeter pageLoadSpeedMetric;

    /**
     * Copies only the keys that are present, so absent ones stay null. Example:
     * {"id":"a1","bundleInfo":{"entry":"e"}} gives miniAppId a1 and a BundleInfo with only entry
     * set. A JSONException stops copying at the failing key and returns the partly filled config,
     * keeping the fields set before it.
     */
    private MCBundle.BundleConfig convertToBundleConfig(JSONObject object) {
        Object[] params = {object};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11995800)) {
            return (MCBundle.BundleConfig) PatchProxy.accessDispatch(params, this, redirect, 11995800);
        }
        MCBundle.BundleConfig bundleConfig = new MCBundle.BundleConfig();
        try {
            if (object.has("id")) {
                bundleConfig.miniAppId = object.getString("id");
            }
            if (object.has("name")) {
                bundleConfig.name = object.getString("name");
            }
            if (object.has("type")) {
                bundleConfig.type = object.getString("type");
            }
            if (object.has("bundleType")) {
                bundleConfig.bundleType = object.getString("bundleType");
            }
            if (object.has("version")) {
                bundleConfig.version = object.getString("version");
            }
            if (object.has("minContainerVersion")) {
                bundleConfig.minContainerVersion = object.getString("minContainerVersion");
            }
            if (object.has("timestamp")) {
                bundleConfig.timestamp = object.getString("timestamp");
            }
            // bundleInfo stays null when the key is absent; performSuccessMRN then creates one.
            if (object.has("bundleInfo")) {
                JSONObject infoObject = object.getJSONObject("bundleInfo");
                MCBundle.BundleInfo bundleInfo = new MCBundle.BundleInfo();
                if (infoObject.has("biz")) {
                    bundleInfo.biz = infoObject.getString("biz");
                }
                if (infoObject.has("entry")) {
                    bundleInfo.entry = infoObject.getString("entry");
                }
                if (infoObject.has("component")) {
                    bundleInfo.component = infoObject.getString("component");
                }
                bundleConfig.bundleInfo = bundleInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundleConfig;
    }

    /**
     * mc_component takes precedence over mrn_component. Returns null when neither query parameter
     * is present.
     */
    private String getForceComponentFromUri(@NonNull Uri uri) {
        Object[] params = {uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6226049)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 6226049);
        }
        String queryParameter = uri.getQueryParameter("mc_component");
        return queryParameter == null ? uri.getQueryParameter("mrn_component") : queryParameter;
    }


    /**
     * Passes on the code's number and message. With no callback registered, or after cancel, the
     * failure is dropped.
     */
    final void performFail(MCEnviroment.LauncherCode launcherCode) {
        Object[] params = {launcherCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12707232)) {
            PatchProxy.accessDispatch(params, this, redirect, 12707232);
        } else if (this.mLaunchCallback != null) {
            this.mLaunchCallback.onLaunchFail(launcherCode.code, launcherCode.message);
        }
    }

    /**
     * On a worker thread, reads config.properties from the unzip directory, points its bundleInfo
     * at that directory, installs the bundle from installDir into MRN, then reports success. Null
     * info or an empty unzip directory does nothing, with no failure callback either.
     */
    private void performSuccess(final InstallInfo installInfo) {
        Object[] params = {installInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11598180)) {
            PatchProxy.accessDispatch(params, this, redirect, 11598180);
            return;
        }
        if (installInfo != null && !TextUtils.isEmpty(installInfo.unzipPackageDir)) {
            // Adds the separator so the file name joins correctly: /data/app becomes /data/app/,
            // and the config path becomes /data/app/config.properties.
            if (!installInfo.unzipPackageDir.endsWith(File.separator)) {
                installInfo.unzipPackageDir += File.separator;
            }

            //子线程读取zip包下的配置文件
            MCThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        MCBundle.BundleConfig bundleConfig = MCVerifier.readObject(installInfo.unzipPackageDir + "config.properties", MCBundle.BundleConfig.class);
                        MCBundle mcBundle = new MCBundle();
                        // The stored directory keeps the trailing separator added above.
                        bundleConfig.bundleInfo.directory = installInfo.unzipPackageDir;

                        mcBundle.bundleConfig = bundleConfig;
                        // MRN installs from installDir, which is a different path from the unzip
                        // directory the config was read from.
                        MRNBundleManager.sharedInstance().installBundleFromFile(new File(installInfo.installDir));

                        if (mLaunchCallback != null) {
                            mLaunchCallback.onLaunchSuccess(mcBundle);
                        }

                        MCLog.i("MCLog", "【业务启动器】非首次加载_读取安装信息成功返回");
                    } catch (Exception e) {
                        e.printStackTrace();
                        MCLog.i("MCLog", "【业务启动器】非首次加载_读取安装信息失败返回");
                    }
                }
            });
        }
    }

    /**
     * Builds the MCBundle after a successful check or install. installInfo must be non-null, and
     * both call sites ensure this. Example: no bundleConfig, appKey m1, biz b and component null
     * give id m1, name m1, entry m1, biz b and component null.
     */
    final void performSuccessMRN(InstallInfo installInfo, String appKey, String biz, String component) {
        Object[] params = {installInfo, appKey, biz, component};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 783871)) {
            PatchProxy.accessDispatch(params, this, redirect, 783871);
            return;
        }

        MCBundle mcBundle = new MCBundle();
        JSONObject bundleConfig_js = installInfo.bundleConfig;
        // The JSON config wins when present; otherwise appKey serves as both id and name.
        if (bundleConfig_js != null) {
            MCBundle.BundleConfig bundleConfig = convertToBundleConfig(bundleConfig_js);
            mcBundle.bundleConfig = bundleConfig;
        } else {
            MCBundle.BundleConfig bundleConfig = new MCBundle.BundleConfig();
            mcBundle.bundleConfig = bundleConfig;
            bundleConfig.miniAppId = appKey;
            bundleConfig.name = appKey;
        }
        MCBundle.BundleInfo bundleInfo = mcBundle.bundleConfig.bundleInfo;
        // A newly created bundleInfo gets appKey as its entry, so the bundle always names
        // something to load.
        if (bundleInfo == null) {
            bundleInfo = new MCBundle.BundleInfo();
            bundleInfo.entry = appKey;
        }
        // Non-empty biz and component from the launch URI override whatever the config held.
        if (!TextUtils.isEmpty(biz)) {
            bundleInfo.biz = biz;
        }
        if (!TextUtils.isEmpty(component)) {
            bundleInfo.component = component;
        }
        // This is needed when bundleInfo was created above; for an existing one it reassigns the
        // same object.
        mcBundle.bundleConfig.bundleInfo = bundleInfo;
        if (mLaunchCallback != null) {
            mLaunchCallback.onLaunchSuccess(mcBundle);
        }
    }

    /**
     * Collects the mini app key with host app, platform, device and city values as request
     * parameters. The fetched result goes to callback as a model, and any error goes to it as a
     * message. A null callback makes both outcomes silent.
     */
    private void requestData(Context context, String appKey, final IRequestCallback callback) {
        Object[] params = {context, appKey, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 185301)) {
            PatchProxy.accessDispatch(params, this, redirect, 185301);
            return;
        }

        Map map = new HashMap<>();
        map.put("miniApp", appKey);
        map.put("appVersion", MCEnviroment.getAppVersion());
        map.put("appName", MCEnviroment.getAppName());
        map.put("platform", "android");
        map.put("uuid", MCEnviroment.getUUID());
        map.put("ci", MCEnviroment.getLocationCityId());

        // Subscription happens on the io scheduler, and results switch to the Android main thread
        // before they reach callback.
        DoraemonRestAdapter.getInstance(context).getDoraemonInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Func1<ResponseBody, MCResponseModel>() {
                    @Override
                    public MCResponseModel call(ResponseBody responseBody) {
                        return new MCResponseModel();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MCResponseModel>() {
                    @Override
                    public void call(MCResponseModel responseModel) {
                        if (callback != null) {
                            callback.onSuccess(responseModel);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.onFail(throwable.getMessage());
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });

    }

    /**
     * launch records keys in -/+ pairs around each asynchronous step, marking where the step
     * starts and ends. With no meter set, nothing is recorded.
     */
    final void speedStepRecord(@NonNull String timeStampKey) {
        Object[] params = {timeStampKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14107421)) {
            PatchProxy.accessDispatch(params, this, redirect, 14107421);
            return;
        }

        MCPageLoadSpeedMeter speedMeter = this.pageLoadSpeedMetric;
        if (speedMeter != null) {
            speedMeter.record(timeStampKey);
        }
    }

    /**
     * Routes to the doraemon page for appId. feature is appended raw, so it must carry its own
     * separator: appId x with feature &p=1 gives doraemon?miniappid=x&p=1. An empty appId or an
     * uninitialized environment returns without routing.
     */
    public void launch(Context context, String appId, String feature) {
        Object[] params = {context, appId, feature};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11221506)) {
            PatchProxy.accessDispatch(params, this, redirect, 11221506);
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            return;
        }

        if (!MCEnviroment.isInitialized()) {
            MCLog.e(TAG, "容器未初始完成");
            return;
        }

        String uri = "doraemon?miniappid=" + appId;
        if (!TextUtils.isEmpty(feature)) {
            uri += feature;
        }
        MCPageRouter.getInstance().build(uri).start(context);
    }

    /**
     * Parses uriString as given and routes it. Unlike the appId overload there is no empty check;
     * it stops only when the environment is not initialized.
     */
    public void launch(Context context, String uriString) {
        Object[] params = {context, uriString};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1302375)) {
            PatchProxy.accessDispatch(params, this, redirect, 1302375);
            return;
        }
        if (!MCEnviroment.isInitialized()) {
            MCLog.e(TAG, "容器未初始完成");
            return;
        }

        Uri mcPageUri = Uri.parse(uriString);
        MCPageRouter.getInstance().build(mcPageUri).start(context);
    }

    /**
     * Success, and install failure, arrive later through launchCallback from the install manager's
     * callbacks. Invalid-params failures are reported within this call.
     */
    public void launch(final Context context, Uri uri, ILaunchCallback launchCallback) {
        Object[] params = {context, uri, launchCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4150712)) {
            PatchProxy.accessDispatch(params, this, redirect, 4150712);
            return;
        }

        MCLog.i("MCLog", "【业务启动器】开启加载_" + uri.toString());

        // Set before any check so that the invalid-params failures below reach this callback. A
        // later launch on the same instance replaces it.
        this.mLaunchCallback = launchCallback;
        if (mcPageLoadMetricMonitor != null) {
            mcPageLoadMetricMonitor.markMCPageUriCheckStr();
        }
        // The whole URI string must start with the configured mini prefix; anything else fails
        // with invalid params.
        if (!TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith(MCEnviroment.getMiniPrefix())) { //校验是否是MiniApp前缀
            if (mcPageLoadMetricMonitor != null) {
                mcPageLoadMetricMonitor.markMCPageUriCheckMiniAppID();
            }
            final String appId = uri.getQueryParameter("miniappid");
            if (!TextUtils.isEmpty(appId)) {
                // biz and forceComponent are read once here and captured by the callbacks, which
                // later override the bundle's biz and component.
                final String biz = CommonUtils.getBizByUri(uri);
                final String forceComponent = getForceComponentFromUri(uri);
                if (mcPageLoadMetricMonitor != null) {
                    if (!TextUtils.isEmpty(biz)) {
                        mcPageLoadMetricMonitor.setBiz(biz);
                    }
                    mcPageLoadMetricMonitor.markMCPageUriCheckValid(appId);
                }
                // Marks the wait for MRN business setup; the matching + key is recorded when the
                // runnable starts.
                speedStepRecord("loadMrnThread-");
                // The install lookup runs only after MRNBundleManager reports that business setup
                // is complete.
                MRNBundleManager.createInstance(context).executeWhenBusinessInitialized(new Runnable() {
                    @Override
                    public void run() {
                        speedStepRecord("loadMrnThread+");
                        MCInstallManager.getInstance(context).checkMiniAppInstallInfo(biz, appId
                                , new MCInstallManager.ICheckMRNCallback() {
                                    @Override
                                    public void callback(final InstallInfo checkInstallInfo) {
                                        //命中离线缓存
                                        if (mcPageLoadMetricMonitor != null) {
                                            // A cache hit means the check returned install info,
                                            // which is then used as is without installing again.
                                            mcPageLoadMetricMonitor.markMCBandleCached(checkInstallInfo != null);
                                        }
                                        if (checkInstallInfo == null) {
                                            if (mcPageLoadMetricMonitor != null) {
                                                mcPageLoadMetricMonitor.markMCPageBundleInstallStart();
                                            }

                                            speedStepRecord("loadInstallMiniApp-");
                                            MCInstallManager.getInstance(context).installMiniApp(biz, appId
                                                    , new MCInstallManager.IInstallMRNCallback() {
                                                        @Override
                                                        public void callback(InstallErrorCode errorCode, InstallInfo installInfo) {
                                                            speedStepRecord("loadInstallMiniApp+");
                                                            if (mcPageLoadMetricMonitor != null) {
                                                                mcPageLoadMetricMonitor.markMCBandleInstall(installInfo != null);
                                                            }
                                                            // A null install result fails with the
                                                            // install-invalid code, whatever errorCode holds.
                                                            if (installInfo == null) {
                                                                performFail(MCEnviroment.LauncherCode.LAUNCHER_CODE_INSTALL_INVALID_ERROR);
                                                            } else {
                                                                performSuccessMRN(installInfo, appId, biz, forceComponent);
                                                            }
                                                        }
                                                    });
                                        } else {
                                            performSuccessMRN(checkInstallInfo, appId, biz, forceComponent);
                                        }
                                    }
                                });
                    }
                });
            } else {
                // miniappid is missing or empty.
                performFail(MCEnviroment.LauncherCode.LAUNCHER_CODE_INVALID_PARAMS);
            }
        } else {
            // Empty URI or wrong prefix.
            performFail(MCEnviroment.LauncherCode.LAUNCHER_CODE_INVALID_PARAMS);
        }
    }

    /**
     * Results still in flight are dropped, since every delivery site checks the callback for null.
     * Nothing here stops the install work itself.
     */
    public void cancel() {
        mLaunchCallback = null;
    }

    /**
     * Must be set before launch for the URI checks, the cache hit and the install steps to be
     * marked.
     */
    public void setMcPageLoadMetricMonitor(MCPageLoadMetricMonitor mcPageLoadMetricMonitor) {
        this.mcPageLoadMetricMonitor = mcPageLoadMetricMonitor;
    }

    /**
     * Must be set before launch for the -/+ step keys to be recorded.
     */
    public void setPageLoadSpeedMetric(MCPageLoadSpeedMeter pageLoadSpeedMetric) {
        this.pageLoadSpeedMetric = pageLoadSpeedMetric;
    }

    /**
     * onLaunchFail receives the code and message of an MCEnviroment.LauncherCode.
     */
    public interface ILaunchCallback {
        void onLaunchSuccess(MCBundle bundle);

        void onLaunchFail(int code, String message);
    }

    /**
     * onFail receives the throwable's message, which may be null.
     */
    private interface IRequestCallback {
        void onSuccess(MCResponseModel model);

        void onFail(String message);
    }

}
