/*
 * Registers the app's startup work with the launch manager. initialize builds several dozen task
 * objects, each with a string label, and hands them to the manager in a fixed sequence through
 * five entry points: addTask, addEarlyTask, addMainTask, addSystemTask and addPushTask. Apart from
 * building the tasks and a few of their arguments, nothing runs here directly. The last task
 * registered is an inline one that opens the "merchant_init" action. Two helpers sit beside it: a
 * static copy of the network layer's retrofit interceptors, and the builder of the parameter map
 * given to the code-log task.
 */
package com.sankuai.merchant.init;

import android.app.Application;

import com.dianping.horai.HoraiAction;
import com.sankuai.merchant.enviroment.router.ActionRequest;
import com.sankuai.merchant.launcher.base.LaunchTask;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.DynamicPreloadManager;
import com.sankuai.merchant.init.config.PerformanceConfig;
import com.sankuai.merchant.init.task.AccountInitTask;
import com.sankuai.merchant.init.task.MockHostInitTask;
import com.sankuai.merchant.init.task.HornPreloadInitTask;
import com.sankuai.merchant.init.task.MmpInitTask;
import com.sankuai.merchant.init.task.MrnDowngradeInitTask;
import com.sankuai.merchant.init.task.ShieldDenoiseInitTask;
import com.sankuai.merchant.init.task.RouterActionInitTask;
import com.sankuai.merchant.init.task.BizPaySdkInitTask;
import com.sankuai.merchant.init.task.MTLiveInitTask;
import com.sankuai.merchant.init.task.FastAnalyzeInitTask;
import com.sankuai.merchant.init.task.KiteFlyInitTask;
import com.sankuai.merchant.init.task.PlatformUtilsInitTask;
import com.sankuai.merchant.init.task.MerchantCoreInitTask;
import com.sankuai.merchant.init.task.H5InitTask;
import com.sankuai.merchant.init.task.NVNetworkInitTask;
import com.sankuai.merchant.init.task.PushInitTask;
import com.sankuai.merchant.init.task.RouterInitTask;
import com.sankuai.merchant.init.task.PicassoInitTask;
import com.sankuai.merchant.init.task.ConfigInitTask;
import com.sankuai.merchant.init.task.DoraemonInitTask;
import com.sankuai.merchant.init.task.PrinterInitTask;
import com.sankuai.merchant.init.task.PushInitTask2;
import com.sankuai.merchant.init.task.ScreenShotInitTask;
import com.sankuai.merchant.init.task.SingletonInitTask;
import com.sankuai.merchant.init.task.PikeInitTask;
import com.sankuai.merchant.init.task.ShieldPreloadTask;
import com.sankuai.merchant.init.task.CommunicationInitTask;
import com.sankuai.merchant.init.task.StarmanInitTask;
import com.sankuai.merchant.init.task.IdleHandlerInitTask;
import com.sankuai.merchant.init.task.UpgradeInitTask;
import com.sankuai.merchant.init.task.UserLoginInitTask;
import com.sankuai.merchant.init.task.VoiceInitTask;
import com.sankuai.merchant.init.task.ImInitTask;
import com.sankuai.merchant.init.task.YodaInitTask;
import com.sankuai.merchant.init.task.InternalInitTask;
import com.sankuai.merchant.init.task.CoreInitTask;
import com.sankuai.merchant.init.task.PrintSdkInitTask;
import com.sankuai.merchant.init.task.PushInitTask3;
import com.sankuai.merchant.init.task.ServiceImplInitTask;
import com.sankuai.merchant.init.task.ChatInitTask;
import com.sankuai.merchant.init.task.DianpingInitTask;
import com.sankuai.merchant.init.task.ImageLoaderInitTask;
import com.sankuai.merchant.init.task.VideoUploadInitTask;
import com.sankuai.merchant.init.task.DoraemonInitTask2;
import com.sankuai.merchant.init.task.AppShellSdkInitTask;
import com.sankuai.merchant.init.task.BizListInitTask;
import com.sankuai.merchant.init.task.FingerprintInitTask;
import com.sankuai.merchant.init.task.HomeInitTask;
import com.sankuai.merchant.init.task.RouterInitTask2;
import com.sankuai.merchant.init.task.PreferenceInitTask;
import com.sankuai.merchant.init.task.UuidInitTask;
import com.sankuai.merchant.init.task.MapConfigInitTask;
import com.sankuai.merchant.init.task.ImageLoaderInitTask2;
import com.sankuai.merchant.init.task.ImageManagerInitTask;
import com.sankuai.merchant.init.task.ImageServiceInitTask;
import com.sankuai.merchant.init.task.LifecycleInitTask;
import com.sankuai.merchant.launcher.LaunchManager;
import com.sankuai.merchant.launcher.base.ApplicationInitializer;
import com.sankuai.merchant.launcher.create.CheckDependencyTask;
import com.sankuai.merchant.launcher.create.CodeLogTask;
import com.sankuai.merchant.launcher.create.CrashReporterTask;
import com.sankuai.merchant.launcher.create.DnyLoaderTask;
import com.sankuai.merchant.launcher.create.EhInitTask;
import com.sankuai.merchant.launcher.create.FmpInitTask;
import com.sankuai.merchant.launcher.create.FspInitTask;
import com.sankuai.merchant.launcher.create.HornInitTask;
import com.sankuai.merchant.launcher.create.MapInitTask;
import com.sankuai.merchant.launcher.create.MetricsInitTask;
import com.sankuai.merchant.launcher.create.MTGuardInitTask;
import com.sankuai.merchant.launcher.create.NVGlobalInitTask;
import com.sankuai.merchant.launcher.create.PaladinInitTask;
import com.sankuai.merchant.launcher.create.PrintTask2;
import com.sankuai.merchant.launcher.create.PrivacyTask;
import com.sankuai.merchant.launcher.create.RobustPrepareTask;
import com.sankuai.merchant.launcher.create.RobustProtectTask;
import com.sankuai.merchant.launcher.create.ServiceLoaderTask;
import com.sankuai.merchant.launcher.create.SntpClockTask;
import com.sankuai.merchant.launcher.create.SoLoaderTask;
import com.sankuai.merchant.launcher.create.UuidTask;
import com.sankuai.merchant.launcher.create.ShieldTask;
import com.sankuai.merchant.launcher.create.StatisticsTask;
import com.sankuai.merchant.launcher.create.ArbiterHookTask;
import com.sankuai.merchant.launcher.create.BadgeInitTask;
import com.sankuai.merchant.platform.base.StatisticConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NetworkGlobals;

public class MerchantInitializer implements ApplicationInitializer {

    static {
        // Runs once, when the class is first initialized, before initialize or either static
        // helper can run.
        PaladinResources.register("f827f4ef768df94704fac2804a3bcbb2");
    }

    /**
     * Read by each PatchProxy check in this class, together with a fixed per-method number; the
     * static createInterceptors has no such check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(Application app) {
        // When PatchProxy reports a replacement for this method, the call is dispatched to it with
        // the same argument, and none of the registrations below happen.
        if(PatchProxy.isSupport(new Object[]{app}, this, changeQuickRedirect, 9598400)){
            PatchProxy.accessDispatch(new Object[]{app}, this, changeQuickRedirect, 9598400);
            return;
        }

        // Each registration calls getLauncher again and so repeats its patch check. The order of
        // these calls is the order in which tasks reach the manager, so moving a line changes that
        // order. The label string does not always match the class, for example UuidInitTask is
        // labelled "GeoLocationTask", so trace tasks by class name.
        getLauncher().addTask(new CrashReporterTask("CrashReporterInitTask", 999));
        getLauncher().addTask(new UuidTask("UUIDAsyncTask"));
        // PlatformUtilsInitTask and RobustProtectTask are the only tasks this method gives to
        // addEarlyTask.
        getLauncher().addEarlyTask(new PlatformUtilsInitTask("MerchantEnvInitTask"));
        getLauncher().addEarlyTask(new RobustProtectTask("RobustPrepareAsyncTask", 1000));
        getLauncher().addTask(new ServiceLoaderTask("ServiceLoaderTask"));
        getLauncher().addTask(new InternalInitTask("AppShellGlobalInitTask", 950));
        // Gets a PerformanceConfig built here at registration time, plus a fixed false flag.
        getLauncher().addTask(new MetricsInitTask("MetricsAsyncTask", 900, new PerformanceConfig(),false));
        getLauncher().addTask(new FspInitTask("FspInitAsyncTask", 899));
        getLauncher().addTask(new DianpingInitTask("ConfigHolderInitTask"));
        getLauncher().addTask(new AccountInitTask("AccountServiceInitTask", 991));
        getLauncher().addTask(new MockHostInitTask("MApiServiceInitTask", 990));
        getLauncher().addTask(new NVGlobalInitTask("NVNetworkTask", 99));
        getLauncher().addTask(new LifecycleInitTask("PrivacyLifeCycle"));
        getLauncher().addTask(new StarmanInitTask("StarmanInitTask"));
        // Registrations from here on mix addTask and addMainTask task by task, so keep each task
        // on the entry point it already uses when reordering.
        getLauncher().addMainTask(new MapConfigInitTask("HttpServiceInitTask"));
        getLauncher().addMainTask(new ImageServiceInitTask("ImageServiceInitTask"));
        getLauncher().addMainTask(new PreferenceInitTask("GeneralSharePreferenceInitTask"));
        getLauncher().addTask(new PrinterInitTask("PrintServiceInitTask"));
        getLauncher().addTask(new SoLoaderTask("SoLoadAsyncTask"));
        getLauncher().addMainTask(new RobustPrepareTask("RobustInitTask"));
        getLauncher().addTask(new StatisticsTask("StatisticAsyncTask", new StatisticConfig()));
        // getCommonParams runs now, during initialize, so the map holds the app version read at
        // registration, not when the task runs.
        getLauncher().addTask(new CodeLogTask("CodeLogAsyncTask", getCommonParams()));
        getLauncher().addTask(new HornInitTask("HornAsyncTask"));
        getLauncher().addTask(new UuidInitTask("GeoLocationTask"));
        getLauncher().addTask(new FingerprintInitTask("FingerPrintManagerInitTask"));
        getLauncher().addTask(new YodaInitTask("YodaPluginsInitTask"));
        getLauncher().addTask(new RouterActionInitTask("MRouterInitTask"));
        getLauncher().addMainTask(new SingletonInitTask("ShareInitTask"));
        getLauncher().addMainTask(new ConfigInitTask("PlatformEnvInitTask"));
        getLauncher().addTask(new NVNetworkInitTask("MerchantNVNetworkInitTask"));
        getLauncher().addTask(new UserLoginInitTask("UserManagerTask"));
        getLauncher().addMainTask(new PikeInitTask("SharkPushManagerInitTask"));
        getLauncher().addMainTask(new FastAnalyzeInitTask("MerchantCatEnvInitTask"));

        getLauncher().addMainTask(new MerchantCoreInitTask("MerchantFixCrashHandlerInitTask"));
        getLauncher().addMainTask(new BizListInitTask("ErrorReportInitTask"));
        // ImageLoaderInitTask and ImageLoaderInitTask2 are separate classes with different labels,
        // both added through addTask.
        getLauncher().addTask(new ImageLoaderInitTask("DPImageLoaderInitTask"));
        getLauncher().addMainTask(new KiteFlyInitTask("MerchantDebugEnvInitTask"));
        getLauncher().addTask(new DnyLoaderTask("DynLoaderInitTask"));
        getLauncher().addMainTask(new ImageManagerInitTask("ImageManagerInitTask"));
        getLauncher().addTask(new SntpClockTask("SntpClockAsyncTask"));
        getLauncher().addMainTask(new H5InitTask("MerchantKNBRuntimeInitTask", 100));
        getLauncher().addMainTask(new EhInitTask("EHCoreTask"));
        // All three collaborators are constructed right away, the first and last from app, so
        // their constructors run during initialize rather than when ShieldTask runs.
        getLauncher().addTask(new ShieldTask("ShieldTask",
                new com.dianping.shield.b(app),
                new com.dianping.shield.d(),
                new DynamicPreloadManager(app)));
        getLauncher().addMainTask(new ShieldPreloadTask("ShieldPreloadAsyncTask"));
        getLauncher().addTask(new MTGuardInitTask("MtGuardTask"));
        getLauncher().addTask(new ImageLoaderInitTask2("ImageLoaderInitTask"));
        getLauncher().addMainTask(new PicassoInitTask("PicassoInitTask"));
        getLauncher().addTask(new FmpInitTask("FmpAsyncTask", "kaidianbao"));
        getLauncher().addMainTask(new ChatInitTask("CommunicationInitTask"));
        getLauncher().addMainTask(new CommunicationInitTask("AppLifeBizInitTask"));
        getLauncher().addTask(new ServiceImplInitTask("BizApiServiceInitTask"));
        getLauncher().addTask(new RouterInitTask2("GeneralRouteRedirectInit"));
        getLauncher().addTask(new ArbiterHookTask("InstrumentationInitTask"));
        getLauncher().addMainTask(new PaladinInitTask("PaladinInitTask"));
        getLauncher().addMainTask(new BadgeInitTask("BadgeEngineAsyncTask"));
        // HomeInitTask is the only task sent through addSystemTask.
        getLauncher().addSystemTask(new HomeInitTask("FixAndroidSystemBugTask"));
        // DoraemonInitTask, labelled "PreNetworkInitTaskGC", and DoraemonInitTask2, labelled
        // "DoraemonTask", are different classes; both go through addTask.
        getLauncher().addTask(new DoraemonInitTask("PreNetworkInitTaskGC"));
        getLauncher().addMainTask(new MrnDowngradeInitTask("MRNDowngradeConfigInitTask"));
        getLauncher().addMainTask(new RouterInitTask("MerchantRouterConfigInitTask"));
        getLauncher().addTask(new DoraemonInitTask2("DoraemonTask"));
        getLauncher().addTask(new MapInitTask("MapInitAsyncTask"));
        getLauncher().addMainTask(new CoreInitTask("B2CAccountSwitchInitAsyncTask"));
        getLauncher().addMainTask(new HornPreloadInitTask("MLiveInitTask"));
        getLauncher().addMainTask(new ScreenShotInitTask("ScreenShotInitAsyncTask"));
        getLauncher().addMainTask(new VoiceInitTask("VoicePlayManagerInitTask"));
        getLauncher().addMainTask(new ImInitTask("XmSdkManagerInitTask"));
        getLauncher().addMainTask(new PushInitTask3("BigPushInitTask"));
        getLauncher().addMainTask(new IdleHandlerInitTask("TodoOrderManagerInitTask"));

        getLauncher().addMainTask(new MTLiveInitTask("MTLiveEngineTask"));
        // PushInitTask is the only task sent through addPushTask; PushInitTask2 and PushInitTask3
        // go through addMainTask.
        getLauncher().addPushTask(new PushInitTask("MerchantPushInitTask"));
        getLauncher().addMainTask(new PushInitTask2("PushNotificationAsyncTask"));
        // Added after most other tasks, so nearly every other registration has already reached the
        // manager when it is handed over.
        getLauncher().addTask(new CheckDependencyTask("InitCheckerAsyncTask"));
        getLauncher().addMainTask(new UpgradeInitTask("UpgradeInitTask"));
        getLauncher().addMainTask(new VideoUploadInitTask("DawnInitTask"));
        getLauncher().addMainTask(new MmpInitTask("MMPTask"));
        getLauncher().addMainTask(new AppShellSdkInitTask("EnhancedCameraTask"));
        getLauncher().addMainTask(new BizPaySdkInitTask("BizPaySDKTask"));
        getLauncher().addMainTask(new PrivacyTask("PrivacyTask", 900));
        getLauncher().addMainTask(new PrintTask2("PrintSDKTask"));
        getLauncher().addMainTask(new ShieldDenoiseInitTask("MRNHookTask"));
        getLauncher().addMainTask(new PrintSdkInitTask("BTPrinterInitTask"));
        // The queue module starts on "merchant_init", handed on last as the app's start always did.
        getLauncher().addMainTask(new LaunchTask("HoraiInitTask") {
            @Override
            public void runTask(Application application) {
                // The ActionRequest is freshly constructed with nothing set on it, so
                // "merchant_init" is opened without extra request data.
                new HoraiAction().openAction("merchant_init", new ActionRequest());
            }

            @Override
            public boolean isMultiProcessEnabled() {
                // Answers false for this task, the only override of this method in the class.
                return false;
            }
        });
    }

    /**
     * Nothing is cached. After the patch check, LaunchManager.getInstance is called on every use,
     * and an installed patch can return the manager instead.
     */
    private LaunchManager getLauncher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5815811)) {
            return (LaunchManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5815811);
        }

        return LaunchManager.getInstance();
    }

    /**
     * The request interceptors for the container's (Doraemon) requests: the merchant's own
     * retrofit chain, in the order the network setup registered it; empty before that setup ran.
     */
    public static List createInterceptors() {
        // The getter is read once for the null test and once for the copy. A null result yields an
        // empty list rather than null. The returned ArrayList is new, so adding to it or removing
        // from it leaves the network layer's collection untouched, while the interceptor objects
        // themselves are shared.
        List interceptors = new ArrayList();
        if (NetworkGlobals.getRetrofitInterceptors() != null) {
            interceptors.addAll(NetworkGlobals.getRetrofitInterceptors());
        }
        return interceptors;
    }

    // Common parameters attached to code log reports
    private Map<String, Object> getCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2169515)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2169515);
        }
        // Builds a new map on each call; it is called once above, so CodeLogTask receives the
        // values as of startup.
        Map<String, Object> mCommonParams = new HashMap<>();
        // appVersion is read from AppShellGlobal when this runs, while mcVersion is a literal that
        // changes only when edited here.
        mCommonParams.put("appVersion", AppShellGlobal.getAppVersion());
        mCommonParams.put("mcVersion", "3.0.149");
        return mCommonParams;

    }

}
