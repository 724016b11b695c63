/*
 * Runs the container SDK's startup in the calling process in a fixed order. init first records
 * which kind of process this is and stores the host's IEnvironment. initPreSDK then sets up
 * networking, the process manager, MRN, Horn and the activity hook. Next, initMainLogic registers
 * route handlers and MCInstrumentation, and initPlugin publishes app and container providers to
 * ContainerPluginEnvironment. The static flags isMain, isMiniApp and isMulProcessMode are written
 * by initEnv and read by initPreSDK, so initEnv must run first. An MCColdStartInitMetricMonitor is
 * marked between phases to time each one.
 */
package com.meituan.doraemon.sdk.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.engine.MRNLauncher;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.engine.MRNPreRenderUtil;
import com.meituan.android.mrn.engine.MTReactLauncher;
import com.meituan.android.mrn.monitor.MRNLogan;
import com.meituan.android.time.SntpClock;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCDiffAdapter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCHorn;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.install.IInstallCallback;
import com.meituan.doraemon.sdk.install.MCInstallManager;
import com.meituan.doraemon.sdk.install.bean.InstallInfo;
import com.meituan.doraemon.sdk.launcher.check.MCLauncherCheck;
import com.meituan.doraemon.sdk.monitor.MCColdStartInitMetricMonitor;
import com.meituan.doraemon.sdk.net.manager.NVNetworkManager;
import com.meituan.doraemon.sdk.reactpackage.MCMainReactPackage;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.doraemonpluginframework.sdk.ContainerPluginEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import org.json.JSONObject;

import unnamed.ActivityHookInstrumentation;
import unnamed.BundleInfo4;
import unnamed.ContainerActivityProxy;
import unnamed.HookRouteManager;
import unnamed.MCProcessManager;
import unnamed.TranslucentRouteHandler;

public final class MCLauncher {
    public static final String TAG = "MCLauncher";
    /**
     * When PatchProxy.isSupport reports a redirect for a method id, each method hands its
     * arguments to accessDispatch and skips its own body; with no redirect the body runs as
     * written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host-supplied settings. checkEnv rejects a null instance, a cat id of 0 or an empty app
     * name. An empty H5 URL, prefix or uuid is only logged, and only when MCDebug.isDebug() is
     * true.
     */
    public interface IEnvironment {
        /**
         * H5 env url
         */
        String getH5Url();

        /**
         * Mini profile prefix
         */
        String getMiniPrefix();

        /**
         * Native profile prefix
         */
        String getNativePrefix();

        /**
         * Get uuid
         */
        String getUUID();

        /**
         * Get cat id
         */
        int getAppCatId();

        /**
         * Get App name
         */
        String getAppName();

        /**
         * get app version
         */
        String getAppVersion();
        
        /**
         * get app fingerprint
         */
        String getFingerprint();

        /**
         * whether MRN initialization is skipped by the launcher
         */
        boolean isInitRenderEngine();

        /**
         * get AccountProvider
         */
        AbstractAccountProvider getAccountProvider();
    }

    /**
     * Set once initPreSDK reaches its hook block, so later calls neither inject the
     * instrumentation hook nor add ActivityHookInstrumentation again.
     */
    public static volatile boolean isHookActivityInited;
    /**
     * Read from MCProcessHorn in initEnv; when it is false in the main process, initPreSDK enables
     * mini apps there.
     */
    public static boolean isMulProcessMode;
    /**
     * Decides, together with isMain, whether initPreSDK starts the process manager and MRN. Both
     * can be false, and such a process gets only network, Horn, the hook and time sync from
     * initPreSDK.
     */
    public static boolean isMiniApp;
    public static boolean isMain;

    static {
        com.meituan.android.paladin.a.c(5909445748648729467L);
        isHookActivityInited = false;
    }

    /**
     * 全局初始化
     */
    public static void init(Application application, IEnvironment iEnv) {
        if (PatchProxy.isSupport(new Object[]{application, iEnv}, null, changeQuickRedirect, 4341867)) {
            PatchProxy.accessDispatch(new Object[]{application, iEnv}, null, changeQuickRedirect, 4341867);
            return;
        }

        // MPHelper is set up before the monitor is created, so its cost falls outside the measured
        // start.
        MPHelper.init(application);

        // Each later mark closes one phase in turn: environment, pre-SDK, main logic, then the
        // whole init.
        MCColdStartInitMetricMonitor coldStartInitMetricMonitor = new MCColdStartInitMetricMonitor();
        coldStartInitMetricMonitor.markMCInitStart();

        // Must come first: it sets the process flags, stores iEnv and, through checkEnv, throws
        // IllegalArgumentException for an unusable iEnv before any later phase runs.
        initEnv(application, iEnv, coldStartInitMetricMonitor);

        coldStartInitMetricMonitor.markEnvInitEnd();

        // 执行全局配置
        initPreSDK(application, iEnv, coldStartInitMetricMonitor);
        coldStartInitMetricMonitor.markPreSdkInitEnd();

        //初始化主进程逻辑
        initMainLogic(application);

        coldStartInitMetricMonitor.markMainLogicInitEnd();

        //初始化小程序插件
        initPlugin(application);

        coldStartInitMetricMonitor.markMCInitEnd();
    }

    private static void initEnv(Application application, IEnvironment iEnv, MCColdStartInitMetricMonitor coldStartInitMetricMonitor) {
        if (PatchProxy.isSupport(new Object[]{application, iEnv, coldStartInitMetricMonitor}, null, changeQuickRedirect, 13079008)) {
            PatchProxy.accessDispatch(new Object[]{application, iEnv, coldStartInitMetricMonitor}, null, changeQuickRedirect, 13079008);
            return;
        }

        MCMainReactPackage.initAPIEnv();
        isMulProcessMode = MCProcessHorn.getInstance().isMulProcess();

        // Both process checks are made against the application, and both results are kept in
        // static fields for initPreSDK.
        isMiniApp = MCProcessManager.isMiniAppProcess(application);
        isMain = ProcessUtils.isMainProcess(application);

        coldStartInitMetricMonitor.setMulProcessMode(isMulProcessMode);
        coldStartInitMetricMonitor.setMainProcess(isMain);
        // 初始化全局环境变量
        MCEnviroment.appContext = application;
        MCEnviroment.setInitialized(true);
        // Validation runs before setiEnv, so an iEnv that fails checkEnv is never stored.
        checkEnv(iEnv);

        MCEnviroment.setiEnv(iEnv);

        // A mini-app process announces "app:process_init" over the process manager's IPC service
        // here; initPreSDK later sends "app:process_create".
        if (isMiniApp) {
            MCProcessManager.getInstance().getIpcService().sendAction("app:process_init");
        }
    }

    /**
     * Called from initPreSDK with crossProcess equal to isMiniApp. It runs only in the main or a
     * mini-app process, and only when isInitRenderEngine() is false.
     */
    private static void initMRN(Application application, boolean crossProcess) {
        if (PatchProxy.isSupport(new Object[]{application, new Byte(crossProcess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4763815)) {
            PatchProxy.accessDispatch(new Object[]{application, new Byte(crossProcess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4763815);
            return;
        }

        final MRNLauncher mrnLauncher = MTReactLauncher.createMRNLauncher(application);
        MCDiffAdapter.initMRNLauncher(mrnLauncher);

        // The call factory and MApi service are passed on only when MCEnviroment holds them;
        // otherwise the launcher keeps what it already has.
        if (MCEnviroment.getCallFactory() != null) {
            mrnLauncher.setCallFactory(MCEnviroment.getCallFactory());
        }
        if (MCEnviroment.getMApiService() != null) {
            mrnLauncher.setMApiService(MCEnviroment.getMApiService());
        }

        // Only in a mini-app process is the work process set to BOTH, and the setting is posted to
        // the UI thread rather than applied inline.
        if (crossProcess) {
            MCThreadUtil.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mrnLauncher.setWorkProcess(MRNLauncher.WorkProcess.BOTH);
                }
            });
        }

        MTReactLauncher.init(application);
        MCLog.i("【全局启动器】MRN初始化完成");
    }

    /**
     * Runs in every process after initPreSDK, so the MCInstrumentation added by hookActivity comes
     * after initPreSDK has tried to inject the ArbiterHook instrumentation.
     */
    private static void initMainLogic(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, 7820450)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, 7820450);
            return;
        }

        MCHorn.getInstance().init(application);
        hookActivity(application);

        // 开发助手
        MCDebug.init();

        // 异步执行注入检查
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The injection check runs on a worker through MCThreadUtil, so init does not wait
                // for it.
                new MCLauncherCheck().checkInject();
            }
        });
    }

    /**
     * Gives ContainerPluginEnvironment an app-info provider backed by APIEnviroment and a
     * container provider for the "mc" container, then initializes MCDebug.
     */
    private static void initPlugin(final Application ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, 11630910)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, 11630910);
            return;
        }

        ContainerPluginEnvironment.init(new ContainerPluginEnvironment.AppInfoProvider() {
            @Override
            public boolean isDebug() {
                return APIEnviroment.getInstance().isDebug();
            }

            @Override
            public int getAppID() {
                return APIEnviroment.getInstance().getAppCatId();
            }

            @Override
            public String getAppVersion() {
                return APIEnviroment.getInstance().getAppVersion();
            }

            @Override
            public String getUnionID() {
                return APIEnviroment.getInstance().getUUID();
            }

            @Override
            public JSONObject getBundleConfig(String bundleName) {
                return MRNManager.getMetaByBundleName(bundleName);
            }

            @Override
            public Context getApplicationContext() {
                return ctx;
            }
        });
        ContainerPluginEnvironment.addContainerInfoProvider(new ContainerPluginEnvironment.ContainerInfoProvider() {
            public static final String CONTAINER_NAME = "mc";

            // Returns "mc" only when the URL's scheme, host and path all equal those of the
            // default mini-app page URL and its miniappid query parameter is non-empty. For
            // example, the default page URL with "?miniappid=x" appended gives "mc", while the
            // same URL without that parameter gives null.
            public String getContainerName(String url) {
                if (!TextUtils.isEmpty(url)) {
                    String indexPageUrl = CommonUtils.getDefaultMiniAppPageUrl();
                    String scheme = null;
                    String host = null;
                    String path = null;

                    // If the default page URL is empty, scheme, host and path stay null.
                    // TextUtils.equals treats two nulls as equal, so only a URL whose parts are
                    // also null can then match.
                    if (!TextUtils.isEmpty(indexPageUrl)) {
                        Uri indexUri = Uri.parse(indexPageUrl);
                        if (indexUri != null) {
                            scheme = indexUri.getScheme();
                            host = indexUri.getHost();
                            path = indexUri.getPath();
                        }
                    }

                    Uri curUri = Uri.parse(url);
                    String curScheme = curUri.getScheme();
                    String curHost = curUri.getHost();
                    String curPath = curUri.getPath();

                    if (TextUtils.equals(scheme, curScheme) && TextUtils.equals(host, curHost)
                            && TextUtils.equals(path, curPath)
                            && !TextUtils.isEmpty(curUri.getQueryParameter("miniappid"))) {
                        return CONTAINER_NAME;
                    }
                }

                return null;
            }

            @Override
            public String getContainerVersion(String containerName) {
                // Only the "mc" container reports a version, taken from APIEnviroment; any other
                // name gets null.
                if (CONTAINER_NAME.equals(containerName)) {
                    return APIEnviroment.getInstance().getDoraemonVersion();
                }

                return null;
            }

            // For "mc", returns a proxy whose two preload methods forward to MCPreloadManager's
            // plain and deep MRN preloads; any other container gets null.
            public ContainerActivityProxy buildContainerActivityProxy(String containerName, Activity activity) {
                if (CONTAINER_NAME.equals(containerName)) {
                    return new ContainerActivityProxy() {
                        public void preLoadJsBundle(String bundleName, final ContainerActivityProxy.PreLoadCallback preLoadCallback) {
                            MCPreloadManager.preLoadJsBundleWithMrn(bundleName, new MRNPreRenderUtil.IMRNPreLoadCallback() {

                                @Override
                                public void onPreLoadError(MRNErrorType mrnErrorType) {
                                    // An error is passed on, as its numeric error code, only when
                                    // both the callback and the error type are non-null.
                                    if (preLoadCallback != null && mrnErrorType != null) {
                                        preLoadCallback.onPreLoadError(mrnErrorType.getErrorCode());
                                    }
                                }

                                @Override
                                public void onPreLoadSuccess() {
                                    if (preLoadCallback != null) {
                                        preLoadCallback.onPreLoadSuccess();
                                    }
                                }
                            });
                        }

                        public void preLoadJsBundleDeep(String bundleName, final ContainerActivityProxy.PreLoadCallback callback) {
                            MCPreloadManager.preLoadJsBundleDeepWithMrn(bundleName, new MRNPreRenderUtil.IMRNPreLoadCallback() {
                                @Override
                                public void onPreLoadError(MRNErrorType mrnErrorType) {
                                    if (callback != null && mrnErrorType != null) {
                                        callback.onPreLoadError(mrnErrorType.getErrorCode());
                                    }
                                }

                                @Override
                                public void onPreLoadSuccess() {
                                    if (callback != null) {
                                        callback.onPreLoadSuccess();
                                    }
                                }
                            });
                        }
                    };
                }

                return null;
            }

            @Override
            public String getBundleName(String containerName, String url) {
                // Builds the bundle name from the biz that CommonUtils finds in the URL and the
                // miniappid query value; another container or an empty URL gives null.
                if (CONTAINER_NAME.equals(containerName) && !TextUtils.isEmpty(url)) {
                    Uri curUri = Uri.parse(url);
                    String app = curUri.getQueryParameter("miniappid");
                    String biz = CommonUtils.getBizByUri(curUri);
                    return CommonUtils.convertToBundleName(biz, app);
                }

                return null;
            }

            @Override
            public BundleInfo4 getBundleInfo(String containerName, String bundleName, String url) {
                // There are three cases. Names starting with "rn_mc_" are read from the bundle's
                // MCMiniAppConfig.bundleInfo config. Any other non-empty name, and an empty name
                // with a non-empty URL, are filled from the URL's biz, miniappid and mc_component
                // values.
                if (!TextUtils.isEmpty(bundleName)) {
                    if (bundleName.startsWith("rn_mc_")) {
                        JSONObject bundleJsonObject = ContainerPluginEnvironment.getBundleConfig(bundleName);
                        // A "rn_mc_" name whose config, MCMiniAppConfig or bundleInfo object is
                        // absent returns null without falling back to the URL.
                        if (bundleJsonObject != null) {
                            JSONObject mcJSONObject = bundleJsonObject.optJSONObject("MCMiniAppConfig");
                            if (mcJSONObject != null) {
                                JSONObject bundleInfoJSONObject = mcJSONObject.optJSONObject("bundleInfo");
                                if (bundleInfoJSONObject != null) {
                                    // optString yields an empty string, not null, for keys that
                                    // are absent.
                                    String app = bundleInfoJSONObject.optString("biz");
                                    String biz = bundleInfoJSONObject.optString("entry");
                                    String page = bundleInfoJSONObject.optString("component");

                                    return new BundleInfo4(app, biz, page, bundleName);
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(url)) {
                            Uri curUri = Uri.parse(url);
                            String app = CommonUtils.getBizByUri(curUri);
                            String biz = curUri.getQueryParameter("miniappid");
                            // getQueryParameter returns null for an absent parameter, so in the
                            // URL branches these fields can be null, unlike in the config branch.
                            String page = curUri.getQueryParameter("mc_component");

                            return new BundleInfo4(app, biz, page, bundleName);
                        }
                } else if (!TextUtils.isEmpty(url)) {
                    Uri curUri = Uri.parse(url);
                    String app = CommonUtils.getBizByUri(curUri);
                    String biz = curUri.getQueryParameter("miniappid");
                    String page = curUri.getQueryParameter("mc_component");

                    return new BundleInfo4(app, biz, page, bundleName);
                }

                return null;
            }
        });

        // 开发助手
        MCDebug.init();
    }

    /**
     * Public, but it reads the flags set by initEnv and calls iEnv.isInitRenderEngine(), so it
     * depends on initEnv having run in the same process.
     */
    public static void initPreSDK(Application application, IEnvironment iEnv, MCColdStartInitMetricMonitor coldStartInitMetricMonitor) {
        if (PatchProxy.isSupport(new Object[]{application, iEnv, coldStartInitMetricMonitor}, null, changeQuickRedirect, 5567070)) {
            PatchProxy.accessDispatch(new Object[]{application, iEnv, coldStartInitMetricMonitor}, null, changeQuickRedirect, 5567070);
            return;
        }

        // init network
        NVNetworkManager.initNvNetwork(application);
        // 执行进程池管理
        if (isMain || isMiniApp) {
            // The process manager exists only in the main and mini-app processes; the IPC send
            // just below and setMiniAppEnabled further down use it.
            MCProcessManager.getInstance().init(application);
        }

        if (isMiniApp) {
            // The mini-app process turns on NVGlobal multi-process support, then reports
            // "app:process_create" to the process manager.
            NVGlobal.setMultiProcessSupport(true);
            MCProcessManager.getInstance().getIpcService().sendAction("app:process_create");
        }

        // 启动MRN
        if (!iEnv.isInitRenderEngine() && (isMain || isMiniApp)) {
            // MRN start-up is timed as its own span within the pre-SDK phase.
            coldStartInitMetricMonitor.markMrnInitStart();

            initMRN(application, isMiniApp);

            coldStartInitMetricMonitor.markMrnInitEnd();
        }

        if (isMain && !isMulProcessMode) {
            // In single-process mode the main process hosts mini apps itself; isMain is true
            // inside this branch, so true is always passed.
            MCProcessManager.getInstance().setMiniAppEnabled(isMain);
        }

        // 启动Horn
        Horn.init(application);

        // Hook
        if (!isHookActivityInited) {
            // The flag is set before injecting, so even when injection throws, later calls skip
            // this whole block.
            isHookActivityInited = true;

            try {
                // A failure here is only printed, and ActivityHookInstrumentation is still added
                // below.
                ArbiterHook.injectInstrumentationHook(application);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Added to ArbiterHook ahead of the MCInstrumentation that hookActivity adds later in
            // initMainLogic.
            ActivityHookInstrumentation activityHookInstrumentation = new ActivityHookInstrumentation(application, null);
            ArbiterHook.addMTInstrumentation(activityHookInstrumentation);
        }

        SntpClock.syncTime(application);
    }

    private static void initResources(final Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, 13358005)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, 13358005);
            return;
        }

        MCLog.i("【全局启动器】预置资源包加载开始");
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MCInstallManager.getInstance(ctx).installAPP("201905291417", new IInstallCallback() {
                    @Override
                    public void onInstallSuccess(InstallInfo installInfo) {
                        MRNLogan.i(TAG, "initResources success");
                        MCLog.i("【全局启动器】预置资源包加载完成_成功");
                    }

                    @Override
                    public void onInstallFail(int errorCode, String errorMsg) {
                        MRNLogan.i(TAG, "[" + errorCode + "]" + errorMsg);
                        MCLog.i("【全局启动器】预置资源包加载完成_失败");
                    }
                });
            }
        });
    }

    /**
     * Registers the mini-app page route handler and the translucent route handler, then adds an
     * MCInstrumentation built on this application to ArbiterHook.
     */
    private static void hookActivity(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, 324251)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, 324251);
            return;
        }

        HookRouteManager.registerRouteHandler(new MCPageRouteHandler());
        ActivityHookInstrumentation.addRouteHandler(new TranslucentRouteHandler());
        ArbiterHook.addMTInstrumentation(new MCInstrumentation(application));
    }

    /**
     * Throws IllegalArgumentException for a null iEnv, an app cat id of 0 or an empty app name;
     * for example, catId 0 fails whatever the name is.
     */
    private static void checkEnv(IEnvironment iEnv) {
        if (PatchProxy.isSupport(new Object[]{iEnv}, null, changeQuickRedirect, 10544747)) {
            PatchProxy.accessDispatch(new Object[]{iEnv}, null, changeQuickRedirect, 10544747);
            return;
        }

        if (iEnv == null) {
            throw new IllegalArgumentException("iEnv can not be null");
        }

        if (iEnv.getAppCatId() == 0 || TextUtils.isEmpty(iEnv.getAppName())) {
            throw new IllegalArgumentException("catId/appName can not be null");
        }

        // The remaining fields are optional: outside debug mode they are not checked, and in debug
        // mode an empty one is only logged through MCLog.logan.
        if (!MCDebug.isDebug()) {
            return;
        }

        if (TextUtils.isEmpty(iEnv.getH5Url())) {
            MCLog.logan(TAG, "H5Url为空！！！！！！！！");
        }

        if (TextUtils.isEmpty(iEnv.getMiniPrefix()) || TextUtils.isEmpty(iEnv.getNativePrefix())) {
            MCLog.logan(TAG, "prefix为空！！！！！！！！");
        }

        if (TextUtils.isEmpty(iEnv.getUUID())) {
            MCLog.logan(TAG, "uuid为空！！！！！！！！");
        }
    }
}
