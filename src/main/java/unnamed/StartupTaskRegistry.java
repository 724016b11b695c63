/*
 * Registers the app's startup tasks with the task manager and keeps a name-keyed table of which
 * tasks each one depends on. onInit adds each task in the order of its statements through the
 * manager's addTask, addFirstTask, addAsyncTask, addIdleTask and addLastTask calls. The
 * constructor builds the dependency table, and getTaskDependencies returns it; onInit itself does
 * not read the table. Five shared name lists are reused as dependency sets, and getVersionInfo
 * supplies a version map to the print-service task.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.MerchantApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartupTaskRegistry implements AppInitializer2 {

    /**
     * Hot-patch hook: when PatchProxy reports a patch for a method's id, the patch runs and that
     * method's body is skipped, including the map building and all task registration.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a task name to the names listed as its dependencies. It stays null if a patch replaced
     * the constructor. Its values are fixed-size Arrays.asList lists, many of them shared between
     * keys.
     */
    public HashMap<String, List<String>> taskDependencies;

    static {
        com.meituan.android.paladin.a.c(-225964554910813451L);
    }

    // 初始化任务分组配置
    public static final List<String> CORE_TASKS = Arrays.asList("DttEnvInitTask", "DttJarvisInitTask", "CrashReporterInitTask");
    /**
     * Begins with the three CORE_TASKS names and adds the account, app-shell, API and loader
     * tasks, ten names in all.
     */
    public static final List<String> STANDARD_TASKS = Arrays.asList(
            "DttEnvInitTask"
            , "DttJarvisInitTask"
            , "CrashReporterInitTask"
            , "DttAccountInitTask"
            , "AppShellGlobalInitTask"
            , "AccountServiceInit"
            , "MApiServiceInit"
            , "DynLoaderInitTask"
            , "SoLoadAsyncTask"
            , "ServiceLoaderInitTask"

    );
    /**
     * Eleven names: the first six match STANDARD_TASKS, then it drops MApiServiceInit and the
     * loader tasks and adds the two network tasks, HornAsyncTask, SharkPushManagerInitTask and
     * MtGuardTask.
     */
    public static final List<String> MERCHANT_TASKS = Arrays.asList("DttEnvInitTask"
            , "DttJarvisInitTask"
            , "CrashReporterInitTask"
            , "DttAccountInitTask"
            , "AppShellGlobalInitTask"
            , "AccountServiceInit"
            , "MerchantNVNetworkInitTask"
            , "MerchantNetworkBootstrapTask"
            , "HornAsyncTask"
            , "SharkPushManagerInitTask"
            , "MtGuardTask"

    );
    /**
     * Fourteen names: every MERCHANT_TASKS name plus MApiServiceInit, DynLoaderInitTask and
     * ServiceLoaderInitTask, which makes it the union with STANDARD_TASKS minus SoLoadAsyncTask.
     */
    public static final List<String> FULL_TASKS = Arrays.asList("DttEnvInitTask"
            , "DttJarvisInitTask"
            , "CrashReporterInitTask"
            , "DttAccountInitTask"
            , "AppShellGlobalInitTask"
            , "AccountServiceInit"
            , "MerchantNVNetworkInitTask"
            , "MApiServiceInit"
            , "MerchantNetworkBootstrapTask"
            , "HornAsyncTask"
            , "SharkPushManagerInitTask"
            , "MtGuardTask"
            , "DynLoaderInitTask"
            , "ServiceLoaderInitTask"

    );
    /**
     * Both names here sit far down the chains. DttDoraemonInitTask reaches FULL_TASKS through
     * ImageLoaderInitTask and FmpAsyncTask, and ShieldTask does so through PlatformEnvInitTask.
     */
    public static final List<String> LATE_TASKS = Arrays.asList("DttDoraemonInitTask", "ShieldTask");

    public StartupTaskRegistry() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1818690)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1818690);
            return;
        }
        // Double-brace initialisation: an anonymous HashMap subclass whose instance initialiser
        // runs the puts below, and which holds a reference to this registry. A repeated put for
        // the same key would silently replace the earlier list, so each name must appear as a key
        // once.
        taskDependencies = new HashMap<String, List<String>>() {{

            // 底层基础模块
            put("DttCrashAlreadyTopFixTask", Arrays.asList());
            // DttEnvInitTask and DttCrashAlreadyTopFixTask are the only entries with an empty
            // list, so they are the table's roots.
            put("DttEnvInitTask", Arrays.asList());
            put("DttJarvisInitTask", Arrays.asList("DttEnvInitTask"));
            // Worked chain: CrashReporterInitTask depends on MetricsInitTask, which depends on
            // HornAsyncTask, which depends on DttJarvisInitTask and DttEnvInitTask. So any entry
            // keyed to CORE_TASKS also depends, through these, on MetricsInitTask and
            // HornAsyncTask.
            put("MetricsInitTask", Arrays.asList("DttJarvisInitTask", "DttEnvInitTask", "HornAsyncTask"));
            put("CrashReporterInitTask", Arrays.asList("MetricsInitTask", "DttEnvInitTask"));
            put("MerchantFixCrashHandlerInitTask", Arrays.asList("CrashReporterInitTask"));
            put("FspInitAsyncTask", Arrays.asList("MetricsInitTask"));
            // This entry and the later CORE_TASKS entries share one list object. Arrays.asList
            // allows set, so replacing an element through one entry would change all of them.
            put("GeoLocationTask", CORE_TASKS);
            put("FingerPrintManagerInitTask", CORE_TASKS);

            // 账号服务模块
            put("DttAccountInitTask", CORE_TASKS);
            put("MApiServiceInit", CORE_TASKS);
            put("AccountServiceInit", CORE_TASKS);

            // 其他模块
            put("LocateLifeCycleTask", CORE_TASKS);
            put("PrivacyInitTask", Arrays.asList("LocateLifeCycleTask"));
            put("DynLoaderInitTask", CORE_TASKS);
            put("SoLoadAsyncTask", Arrays.asList("DynLoaderInitTask"));
            put("ServiceLoaderInitTask", Arrays.asList("DynLoaderInitTask"));
            // Depends on the two API and account entries above and DttAccountInitTask, each of
            // which depends on CORE_TASKS.
            put("AppShellGlobalInitTask", Arrays.asList("MApiServiceInit", "AccountServiceInit", "DttAccountInitTask"));

            // 基础服务
            put("PrintServiceInitTask", STANDARD_TASKS);
            put("ImageServiceInit", STANDARD_TASKS);
            put("BizApiServiceInitTask", STANDARD_TASKS);
            put("InstrumentationInitTask", STANDARD_TASKS);
            put("PaladinInitTask", STANDARD_TASKS);
            put("SntpClockAsyncTask", STANDARD_TASKS);
            put("StarmanInitTask", Arrays.asList("DttEnvInitTask", "MApiServiceInit"));
            put("GeneralSharePreferenceInitTask", STANDARD_TASKS);
            put("DttUUIDProviderInitTask", STANDARD_TASKS);
            put("ConfigHolderInit", Arrays.asList("GeneralSharePreferenceInitTask"));

            // 网络相关模块
            put("MerchantNetworkBootstrapTask", STANDARD_TASKS);
            put("MerchantNVNetworkInitTask", Arrays.asList("DttEnvInitTask", "MerchantNetworkBootstrapTask"));
            put("HttpServiceInit", Arrays.asList("MerchantNetworkBootstrapTask"));
            put("SharkPushManagerInitTask", Arrays.asList("DttEnvInitTask", "MerchantNetworkBootstrapTask", "MerchantNVNetworkInitTask"));
            put("HornAsyncTask", Arrays.asList("DttEnvInitTask", "DttJarvisInitTask"));

            // 安全与环境
            put("MtGuardTask", STANDARD_TASKS);
            put("DttYodaInitTask", STANDARD_TASKS);
            put("CodeLogAsyncTask", STANDARD_TASKS);



            // Heads the router chain: MerchantRouterConfigInitTask depends on it, and both
            // MRNDowngradeConfigInitTask and GeneralRouteRedirectInitTask depend on that. The
            // latter also depends on DttDoraemonInitTask.
            put("MRouterInitTask", MERCHANT_TASKS);
            put("LoganInitTask", MERCHANT_TASKS);
            put("MerchantRouterConfigInitTask", Arrays.asList("MRouterInitTask"));
            put("MRNDowngradeConfigInitTask", Arrays.asList("MerchantRouterConfigInitTask"));
            put("GeneralRouteRedirectInitTask", Arrays.asList("DttDoraemonInitTask", "MerchantRouterConfigInitTask"));

            put("VoicePlayManagerInitTask", FULL_TASKS);
            put("VoicePushManagerInitTask", FULL_TASKS);
            put("FmpAsyncTask", FULL_TASKS);
            put("EHCoreTask", FULL_TASKS);
            put("StatisticAsyncTask", FULL_TASKS);
            // Depends on StatisticAsyncTask, which is keyed to FULL_TASKS. MerchantCatEnvInitTask,
            // DttKNBRuntimeInitTask, ShieldTask and FFPInitTask all build on this entry.
            put("PlatformEnvInitTask", Arrays.asList("StatisticAsyncTask", "DttEnvInitTask", "HornAsyncTask"));
            put("MerchantCatEnvInitTask", Arrays.asList("PlatformEnvInitTask"));
            put("DttKNBRuntimeInitTask", Arrays.asList("PlatformEnvInitTask"));
            put("MTRTCLiveEngineInitTask", Arrays.asList("DttEnvInitTask", "DttAccountInitTask", "GeoLocationTask", "DynLoaderInitTask", "DttKNBRuntimeInitTask"));
            // Lists twelve names spanning the runtime, security, image-loader, loader and account
            // tasks, and is also one of the two LATE_TASKS names.
            put("DttDoraemonInitTask", Arrays.asList(
                    "DttKNBRuntimeInitTask", "FingerPrintManagerInitTask", "DttYodaInitTask",
                    "CodeLogAsyncTask", "FmpAsyncTask", "ImageLoaderInitTask",
                    "DynLoaderInitTask", "ServiceLoaderInitTask", "DttEnvInitTask",
                    "MetricsInitTask", "MApiServiceInit", "AccountServiceInit"
            ));
            put("PreNetworkInitAsyncTask", Arrays.asList("DttDoraemonInitTask", "DttAccountInitTask"));
            put("ShieldTask", Arrays.asList("AppShellGlobalInitTask", "ServiceLoaderInitTask", "DynLoaderInitTask", "SoLoadAsyncTask", "PlatformEnvInitTask"));
            // Depends on ShieldTask and PreNetworkInitAsyncTask, and the latter depends on
            // DttDoraemonInitTask, so both LATE_TASKS names lie below this entry.
            put("ShieldPreloadAsyncTask", Arrays.asList("ShieldTask", "PreNetworkInitAsyncTask", "HornAsyncTask"));
            put("ImageLoaderInitTask", FULL_TASKS);
            put("DPImageLoaderInitTask", FULL_TASKS);
            put("RobustInitTask", FULL_TASKS);
            put("DttDownloadInitTask", FULL_TASKS);
            put("ErrorReportInitTask", FULL_TASKS);

            put("ImageManagerInitTask", FULL_TASKS);
            put("PicassoInitTask", FULL_TASKS);
            put("BadgeEngineAsyncTask", FULL_TASKS);
            put("MapAsyncTask", FULL_TASKS);
            put("B2CAccountSwitchInitAsyncTask", FULL_TASKS);
            put("ScreenShotInitAsyncTask", FULL_TASKS);

            // 其他工具模块
            put("UpgradeInitTask", FULL_TASKS);
            put("DawnInitTask", FULL_TASKS);
            put("EnhancedCameraTask", FULL_TASKS);
            put("MTBizPayInitTask", FULL_TASKS);

            put("PrintSDKAsyncTask", FULL_TASKS);
            // Joins three separate chains: privacy through LocateLifeCycleTask, the print SDK
            // through FULL_TASKS, and HTTP through MerchantNetworkBootstrapTask.
            put("BTPrinterInitTask", Arrays.asList("PrivacyInitTask", "PrintSDKAsyncTask", "HttpServiceInit"));

            put("CipStorageInitAsyncTask", FULL_TASKS);
            put("DttPushInitTask", Arrays.asList("DttEnvInitTask", "DttJarvisInitTask"));
            // Entries keyed to LATE_TASKS depend on DttDoraemonInitTask and ShieldTask.
            // AppLifecycleBusinessInit and PTIMInitTask each add one more step, through
            // CommunicationInitTask and XmSdkManagerInitTask.
            put("PushNotificationAsyncTask", LATE_TASKS);
            put("CommunicationInitTask", LATE_TASKS);
            put("AppLifecycleBusinessInit", Arrays.asList("CommunicationInitTask"));
            put("XmSdkManagerInitTask", LATE_TASKS);
            put("TodoOrderManagerInitTask", LATE_TASKS);
            put("FixAndroidSystemBugTask", Arrays.asList("DttEnvInitTask", "DttJarvisInitTask"));

            put("DttUrlReportTask", MERCHANT_TASKS);
            put("MerchantIBeaconInitTask", FULL_TASKS);
            put("AppNetWorkLoaderLevelInitTask", FULL_TASKS);
            put("FFPInitTask", Arrays.asList("PlatformEnvInitTask", "ServiceLoaderInitTask", "HornAsyncTask"));
            put("PTIMInitTask", Arrays.asList("XmSdkManagerInitTask"));

        }};
    }

    /**
     * Builds a new map on each call with two entries: appVersion taken from AppShellGlobal.e() and
     * a fixed mcVersion string.
     */
    private Map<String, Object> getVersionInfo() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2169515)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2169515);
        }
        Map<String, Object> versionInfo = new HashMap<>();
        versionInfo.put("appVersion", AppShellGlobal.e());
        versionInfo.put("mcVersion", "3.0.303-mc-offline-0");
        return versionInfo;
    }


    /**
     * The manager method chosen for each task is part of that task's setup, so moving a line or
     * switching, say, addTask to addAsyncTask changes how it is registered.
     */
    @Override
    public void onInit(Application application) {
        Object[] args = {application};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9598400)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9598400);
            return;
        }

        // 核心基础任务
        getTaskManager().addTask(new DttCrashAlreadyTopFixTask(1000));
        // DttCrashAlreadyTopFixTask is added with addTask just before the two addFirstTask calls.
        // The map lists DttJarvisInitTask as depending on DttEnvInitTask.
        getTaskManager().addFirstTask(new DttEnvInitTask(999));
        getTaskManager().addFirstTask(new DttJarvisInitTask());
        getTaskManager().addAsyncTask(new MerchantNetworkBootstrapTask());

        getTaskManager().addTask(new MetricsInitTask());
        getTaskManager().addTask(new CrashReporterInitTask());
        getTaskManager().addTask(new MerchantPermissionMonitorTask(application));
        getTaskManager().addAsyncTask(new MerchantFixCrashHandlerInitTask());
        getTaskManager().addTask(new ByDttJarvisInitTask(990));
        getTaskManager().addTask(new DttAccountInitTask(989));
        getTaskManager().addTask(new DttRouterInitTask(988));
        getTaskManager().addTask(new DdtMonitorInitTask(987));
        getTaskManager().addTask(new com.sankuai.merchant.init.task.AppShellGlobalInitTask(986));
        getTaskManager().addTask(new PrivacyJarvisInitTaskT(985));
        getTaskManager().addTask(new FspInitAsyncTask(980));
        getTaskManager().addTask(new MtGuardUUIDProviderInitTask());
        getTaskManager().addTask(new NetworkKitConfigTasl());
        getTaskManager().addTask(new GeoLocationTask(970));
        getTaskManager().addAsyncTask(new SystemShutdownUtils());
        getTaskManager().addTask(new TitansX(959));
        getTaskManager().addTask(new FingerPrintManagerInitTask());
        getTaskManager().addAsyncTask(new ObtainGoogleProperty());
        getTaskManager().addTask(new AppLifecycleUtiASYNC());
        getTaskManager().addTask(new GroupRoutePushReceiver());
        getTaskManager().addTask(new MApiServiceInit());
        getTaskManager().addTask(new AccountServiceInit());
        getTaskManager().addAsyncTask(new LocateLifeCycleTask());
        getTaskManager().addAsyncTask(new PrivacyInitTask());
        getTaskManager().addTask(new DynLoaderInitTask());
        getTaskManager().addAsyncTask(new SoLoadAsyncTask());
        // NVHAInitTask is handed to ServiceLoaderInitTask at construction, and onInit does not
        // register it on its own.
        getTaskManager().addTask(new ServiceLoaderInitTask(new NVHAInitTask()));
        // getVersionInfo is evaluated here while onInit runs, so the version values are read at
        // registration time.
        getTaskManager().addTask(new PrintServiceInitTask(getVersionInfo()));
        getTaskManager().addTask(new ImageServiceInit());
        getTaskManager().addTask(new BizApiServiceInitTask());
        getTaskManager().addAsyncTask(new com.sankuai.meituan.ditto.base.platform.launcher.tasks.create.UuidProviderInitTask());
        getTaskManager().addAsyncTask(new InstrumentationInitTask());
        getTaskManager().addAsyncTask(new PaladinInitTask());
        getTaskManager().addAsyncTask(new UploadSavedLogTask());
        getTaskManager().addTask(new TempTask());
        getTaskManager().addAsyncTask(new com.sankuai.merchant.init.task.ImageManagerInitTask());
        getTaskManager().addTask(new SntpClockAsyncTask());
        getTaskManager().addAsyncTask(new TrafficTask());
        // 监控模块
        getTaskManager().addTask(new MonitorTaskGroup(new MerchantMonitorInitTask(application), new MonitorAxeEnvInitTask(), new MonitorOctoConfigAsyncTask(application)));
        getTaskManager().addTask(new CrabInitTask());
        getTaskManager().addAsyncTask(new StarmanInitTask());
        getTaskManager().addAsyncTask(new BeijingTime(100));
        getTaskManager().addAsyncTask(new GeneralSharePreferenceInitTask());
        getTaskManager().addTask(new DttUUIDProviderInitTask());
        getTaskManager().addAsyncTask(new ConfigHolderInit());
        getTaskManager().addTask(new MerchantNVNetworkInitTask());
        getTaskManager().addTask(new HttpServiceInit());
        getTaskManager().addAsyncTask(new SharkPushManagerInitTask());
        getTaskManager().addTask(new HornAsyncTask());
        getTaskManager().addAsyncTask(new MtGuardTask());
        getTaskManager().addAsyncTask(new DttYodaInitTask());
        getTaskManager().addTask(new CodeLogAsyncTask());
        getTaskManager().addTask(new MRouterInitTask());
        getTaskManager().addTask(new LoganInitTask());
        getTaskManager().addAsyncTask(new MerchantRouterConfigInitTask());
        getTaskManager().addAsyncTask(new MRNDowngradeConfigInitTask());
        getTaskManager().addAsyncTask(new GeneralRouteRedirectInitTask());
        getTaskManager().addTask(new VoicePlayManagerInitTask());
        getTaskManager().addAsyncTask(new VoicePushManagerInitTask());
        getTaskManager().addAsyncTask(new com.sankuai.merchant.init.task.FmpAsyncTask());
        getTaskManager().addAsyncTask(new EHCoreTask());
        getTaskManager().addAsyncTask(new StatisticAsyncTask());
        getTaskManager().addAsyncTask(new PlatformEnvInitTask());
        getTaskManager().addAsyncTask(new MerchantCatEnvInitTask());
        getTaskManager().addAsyncTask(new DttKNBRuntimeInitTask());
        getTaskManager().addAsyncTask(new MTRTCLiveEngineInitTask());
        getTaskManager().addAsyncTask(new PreNetworkInitAsyncTask());
        getTaskManager().addAsyncTask(new ShieldTask());
        getTaskManager().addAsyncTask(new ShieldPreloadAsyncTask());
        getTaskManager().addAsyncTask(new ImageLoaderInitTask());
        getTaskManager().addAsyncTask(new DPImageLoaderInitTask());
        getTaskManager().addAsyncTask(new RobustInitTask());
        getTaskManager().addAsyncTask(new DttDownloadInitTask());
        // ErrorReportInitTask is the only task added through addIdleTask, and
        // ProcessComponentInitTask the only one added through addLastTask.
        getTaskManager().addIdleTask(new ErrorReportInitTask());
        getTaskManager().addAsyncTask(new PicassoInitTask());
        getTaskManager().addLastTask(new ProcessComponentInitTask());
        getTaskManager().addAsyncTask(new BadgeEngineAsyncTask());
        getTaskManager().addAsyncTask(new MapAsyncTask());
        getTaskManager().addAsyncTask(new B2CAccountSwitchInitAsyncTask());
        getTaskManager().addAsyncTask(new ScreenShotInitAsyncTask());
        // 调试相关
        if (MerchantApplication.debugMode) {
            // Added only when MerchantApplication.debugMode is true at the moment onInit runs.
            getTaskManager().addTask(new DebugInitTask(0, 1000L));
        }
    }

    /**
     * Calls MiniAppManager.getInstance() each time instead of caching it, and every registration
     * in onInit goes through this method.
     */
    private MiniAppManager getTaskManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5815811)) {
            return (MiniAppManager) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5815811);
        }
         return MiniAppManager.getInstance();
    }

    /**
     * Returns the map itself, not a copy, so a caller's changes reach this registry's table. It is
     * null when the constructor was patched.
     */
    public HashMap<String, List<String>> getTaskDependencies() {
        return taskDependencies;
    }
}
