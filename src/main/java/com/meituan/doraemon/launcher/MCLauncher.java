/*
 * Brings the SDK up inside an Android application, doing different work depending on which process
 * init runs in. In the mini-app process it sends messages over the process connection before and
 * after setup. In the main process it may kill a running mini-app process and then initialises
 * MCHornConfig. Both paths validate and store the IEnvironment through initEnv, optionally
 * configure MRN with InitProvider and InitCity, which read their answers from MCEnviroment on
 * demand, and report elapsed startup time. Every process, including one matching neither check,
 * then installs the activity hook and route interceptor.
 */
package com.meituan.doraemon.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNLauncher;
import com.meituan.android.mrn.engine.s;
import com.meituan.android.mrn.monitor.j;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.ab.entry.GrayRouterFilter;
import com.meituan.doraemon.account.AbstractAccountProvider;
import com.meituan.doraemon.debug.MCDebug;
import com.meituan.doraemon.install.IInstallCallback;
import com.meituan.doraemon.install.MCInstallManager;
import com.meituan.doraemon.install.bean.InstallInfo;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.process.MCProcessManager;
import com.meituan.doraemon.reactpackage.MCMainPackageBuilder;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.doraemon.utils.MCHornConfig;
import com.meituan.hotel.android.compat.bean.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.router.b;
import com.sankuai.meituan.router.c;

import java.io.File;

/**
 * Holds only static members; callers use init and implement the nested IEnvironment contract.
 */
public final class MCLauncher {
    /**
     * Read by the PatchProxy guard in each static method of this class: when PatchProxy.isSupport
     * accepts the call, accessDispatch handles it and the method body is skipped. Each nested
     * class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化小程序SDK
     *
     * @param appl Application 应用上下文
     * @param iEnv 环境参数配置
     */
    public static void init(Application appl, IEnvironment iEnv) {
        // Arguments are boxed into an Object array together with a per-method key string; the same
        // guard shape opens most methods below.
        if (PatchProxy.isSupport(new Object[]{appl, iEnv}, null, changeQuickRedirect, true, "9bb06ee7f556fd75401e78acdb94bae2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appl, iEnv}, null, changeQuickRedirect, true, "9bb06ee7f556fd75401e78acdb94bae2");
            return;
        }
        // Taken before any setup, so the reported duration covers process detection, environment
        // setup, MRN setup and, in the main process, MCHornConfig.init.
        long beginTime = System.currentTimeMillis();
        // Set before the process checks, so MCEnviroment holds the application even in a process
        // that matches neither branch.
        MCEnviroment.appContext = appl;
        // The mini-app check comes first; a process for which both checks were true would take
        // only this branch.
        if (MCProcessManager.isMiniAppProcess(appl)) {
            MCProcessManager.getInstance().init(appl);
            // Sent before the environment is validated, so this message has already gone out even
            // if initEnv throws.
            MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_create");
            // A null iEnv, a zero cat id or an empty app name throws IllegalArgumentException out
            // of init; the second message is then never sent and no timing is recorded.
            initEnv(appl, iEnv);
            // MRN is set up only when isInitRenderEngine() returns false; passing true here gives
            // MRN the BOTH work process.
            if (!iEnv.isInitRenderEngine()) {
                initMRN(appl, true);
            }
            // Reached only after environment and MRN setup returned without throwing.
            MCProcessManager.getInstance().getMiniProcessConnetion().send("app:process_init");
            // Reports multiProcess true and isMainProcess false without consulting MCHornConfig.
            sdkInitTimeStatistic(beginTime, true, false);
        } else if (MCProcessManager.isMainProcess(appl)) {

            MCProcessManager.getInstance().init(appl);
            initEnv(appl, iEnv);
            if (!iEnv.isInitRenderEngine()) {
                // Passing false restricts MRN to the MAIN work process.
                initMRN(appl, false);
            }
            // When MCHornConfig does not report multi-process mode, any running mini-app process
            // is found and killed. This read of the flag happens before MCHornConfig.init runs a
            // few lines below.
            if (!MCHornConfig.getInstance().isMulProcess()) {
                MCProcessManager.getInstance().findAndKillMini();
            }
            MCHornConfig.getInstance().init(appl);
            // The flag is read again here, after MCHornConfig.init, and recorded as the
            // supportMulProcess tag.
            sdkInitTimeStatistic(beginTime, MCHornConfig.getInstance().isMulProcess(), true);
        }
        // Runs after either branch and also when neither process check matched.
        hookActivity(appl.getApplicationContext());
        asyncInit();
    }

    /**
     * 注入Instrumentation钩子并注册路由拦截。
     */
    private static void hookActivity(Context appl) {
        if (PatchProxy.isSupport(new Object[]{appl}, null, changeQuickRedirect, true, "c01e78537962a90eac69d553359e2579", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appl}, null, changeQuickRedirect, true, "c01e78537962a90eac69d553359e2579");
            return;
        }
        // Any exception from the three registrations is caught and logged so init carries on;
        // registrations after the one that threw are skipped.
        try {
            // Injected first; if this throws, neither the route interceptor nor the gray handler
            // below gets registered.
            ArbiterHook.injectInstrumentationHook(appl);
            c.a(new b() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String[] uriWithoutQueryFilter() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3525a8b29dbb1e6e31f810f9293f8925", 4611686018427387904L)) {
                        return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3525a8b29dbb1e6e31f810f9293f8925");
                    }
                    // Returns exactly one pattern: the mini prefix read from MCEnviroment at call
                    // time with "/doraemon" appended, so a prefix P yields "P/doraemon".
                    return new String[]{MCEnviroment.getMiniPrefix() + "/doraemon"};
                }

                @Override
                public boolean processIntent(Context context, Intent intent, int requestCode, Bundle option) {
                    if (PatchProxy.isSupport(new Object[]{context, intent, new Integer(requestCode), option}, this, changeQuickRedirect, false, "18d0a1f972f4be86bfc9cd580f3e03ea", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{context, intent, new Integer(requestCode), option}, this, changeQuickRedirect, false, "18d0a1f972f4be86bfc9cd580f3e03ea");
                    }
                    // Verifies with RouterPageRequest.DEF_REQUEST_CODE rather than the requestCode
                    // received here; option is not read.
                    CommonUtils.verifyIntent(context, com.meituan.doraemon.api.router.RouterPageRequest.DEF_REQUEST_CODE, intent);
                    // Returns false for every intent, after verification has run.
                    return false;
                }
            });
            // Registered only when the hook and interceptor above completed without throwing.
            GrayRouterFilter.registerRouteHandler();
        } catch (Exception e) {
            // Logs the exception's cause when one exists; otherwise only its message is wrapped in
            // a new Throwable, so the caught exception's own stack trace is not passed on in that
            // case.
            MCLog.codeLog("MCLauncher:hook", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
        }
    }

    private static void asyncInit() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a8ba3638d84342cc51cc0cf557fd74e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a8ba3638d84342cc51cc0cf557fd74e5");
            return;
        }
        MCThreadUtil.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

            }
        });
    }

    /**
     * sdk初始化耗时统计
     */
    private static void sdkInitTimeStatistic(long startTime, boolean multiProcess, boolean isMainProcess) {
        // Booleans are passed to PatchProxy as bytes, 1 for true and 0 for false; for example
        // (true, false) is boxed as (1, 0).
        if (PatchProxy.isSupport(new Object[]{startTime, (byte) (multiProcess ? 1 : 0), (byte) (isMainProcess ? 1 : 0)}, null, changeQuickRedirect, true, "7b7598d4aa2f016b4e80ae509b2794db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{startTime, (byte) (multiProcess ? 1 : 0), (byte) (isMainProcess ? 1 : 0)}, null, changeQuickRedirect, true, "7b7598d4aa2f016b4e80ae509b2794db");
            return;
        }
        // Wall-clock milliseconds since init began; a start of 1000 and a current time of 1250
        // give 250, cast to int for the MCSDKInitTime value.
        long cost = System.currentTimeMillis() - startTime;
        // Both flags travel as "true" or "false" strings, and the chain ends with send, which
        // reports the tags and the value together.
        MCMetricsData.obtain().addTag("supportMulProcess", String.valueOf(multiProcess))
                .addTag("isMainProcess", String.valueOf(isMainProcess))
                .addValue("MCSDKInitTime", (int) cost)
                .send();
    }

    private static void checkEnv(IEnvironment iEnv) {
        if (PatchProxy.isSupport(new Object[]{iEnv}, null, changeQuickRedirect, true, "8b0b32b676e9a9dac1b19c19293ccd69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iEnv}, null, changeQuickRedirect, true, "8b0b32b676e9a9dac1b19c19293ccd69");
            return;
        }
        // The hard requirements come first and throw; because initEnv calls this before setiEnv, a
        // rejected iEnv is never stored.
        if (iEnv == null) {
            throw new IllegalArgumentException("iEnv can not be null");
        }
        // A cat id of 0 counts as missing, and TextUtils.isEmpty treats null and "" alike, so
        // either fails the app name check.
        if (iEnv.getAppCatId() == 0 || TextUtils.isEmpty(iEnv.getAppName())) {
            throw new IllegalArgumentException("catId/appName can not be null");
        }
        // When MCDebug.isDebug() is false, the softer checks below are skipped entirely.
        if (!MCDebug.isDebug()) {
            return;
        }
        // This check and the two after it only log; an empty H5 URL, prefix or UUID never stops
        // init.
        if (TextUtils.isEmpty(iEnv.getH5Url())) {
            MCLog.logan("MCLauncher", "H5Url为空！！！！！！！！");
        }
        if (TextUtils.isEmpty(iEnv.getMiniPrefix()) || TextUtils.isEmpty(iEnv.getNativePrefix())) {
            MCLog.logan("MCLauncher", "prefix为空！！！！！！！！");
        }
        if (TextUtils.isEmpty(iEnv.getUUID())) {
            MCLog.logan("MCLauncher", "uuid为空！！！！！！！！");
        }
    }

    /**
     * 初始化环境参数，暂存到MCEnviroment中并设置存储路径
     *
     * @param iEnv 环境参数配置
     */
    private static void initEnv(Application appl, IEnvironment iEnv) {
        if (PatchProxy.isSupport(new Object[]{appl, iEnv}, null, changeQuickRedirect, true, "00db047f6f03f86506b5a9fd55a20764", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appl, iEnv}, null, changeQuickRedirect, true, "00db047f6f03f86506b5a9fd55a20764");
            return;
        }
        MCLog.i("【全局启动器】初始化开始");
        // Validation precedes storing, so MCEnviroment only receives an iEnv that passed the hard
        // checks.
        checkEnv(iEnv);
        MCEnviroment.setiEnv(iEnv);
        // Context.getDir with mode 0 (MODE_PRIVATE) returns the app-private directory of that
        // name, creating it if it does not exist.
        String storage_path = appl.getDir("Doraemon", 0).getPath();
        // Stored with a trailing separator so callers can append a file name directly; a directory
        // path D becomes D followed by "/" on Android.
        MCEnviroment.STORAGE_PATH = storage_path + File.separator;
        MCLog.i("【全局启动器】环境变量初始化完成");

    }

    private static void initMRN(final Application application, final boolean multiProcess) {
        if (PatchProxy.isSupport(new Object[]{application, (byte) (multiProcess ? 1 : 0)}, null, changeQuickRedirect, true, "9a0ae32fb44c4bea364d62d167e343f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application, (byte) (multiProcess ? 1 : 0)}, null, changeQuickRedirect, true, "9a0ae32fb44c4bea364d62d167e343f0");
            return;
        }
        // Hands InitProvider, InitCity and MCMainPackageBuilder to the chained calls on s. The
        // first two answer each query by reading MCEnviroment at that moment instead of copying
        // values now.
        s.a(application).a(new InitProvider()).a(new InitCity())
                .a(new MCMainPackageBuilder());

        MRNLauncher mrnLauncher = MRNLauncher.a(application);
        // The call factory and the API service are passed on only when MCEnviroment holds a
        // non-null value; a null one is simply not passed.
        if (MCEnviroment.getCallFactory() != null) {
            mrnLauncher.a(MCEnviroment.getCallFactory());
        }
        if (MCEnviroment.getMApiService() != null) {
            mrnLauncher.a(MCEnviroment.getMApiService());
        }
        // BOTH when reached from the mini-app process path, MAIN when reached from the main
        // process path.
        mrnLauncher.a(multiProcess ? MRNLauncher.WorkProcess.BOTH : MRNLauncher.WorkProcess.MAIN);
        s.b(application);
        MCLog.i("【全局启动器】MRN初始化完成");
    }

    /**
     * Returns as soon as the work is queued; the preset package install runs on MCThreadUtil's
     * executor, and its outcome is only logged, with nothing reported back to the caller.
     */
    private static void initResources(final Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, true, "2ded5583d00642f0d1b0b36f79570b71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, true, "2ded5583d00642f0d1b0b36f79570b71");
            return;
        }
        MCLog.i("【全局启动器】预置资源包加载开始");
        MCThreadUtil.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c633ab67788a56d48fbe8d8e13f485d5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c633ab67788a56d48fbe8d8e13f485d5");
                    return;
                }
                // Installs the package with the fixed id below through the MCInstallManager
                // obtained for ctx; the two callbacks below log success or failure.
                MCInstallManager.getInstance(ctx).installAPP("201905291417", new IInstallCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onInstallSuccess(InstallInfo installInfo) {
                        if (PatchProxy.isSupport(new Object[]{installInfo}, this, changeQuickRedirect, false, "9bcf7c5cd6dfb64791244f6a8b3817b0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{installInfo}, this, changeQuickRedirect, false, "9bcf7c5cd6dfb64791244f6a8b3817b0");
                            return;
                        }
                        j.a("MCLauncher", "initResources success");
                        MCLog.i("【全局启动器】预置资源包加载完成_成功");
                    }

                    @Override
                    public void onInstallFail(int errorCode, String errorMessage) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, "d0272fbd3ffc349ea1494ed9d365d02b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, "d0272fbd3ffc349ea1494ed9d365d02b");
                            return;
                        }
                        // Failure text is built as "[code]message"; error code 3 with message "x"
                        // gives "[3]x".
                        j.a("MCLauncher", "[" + errorCode + "]" + errorMessage);
                        MCLog.i("【全局启动器】预置资源包加载完成_失败");
                    }
                });
            }
        });
    }

    /**
     * Answers MRN's configuration queries. Each getter reads MCEnviroment at call time rather than
     * caching, so it reflects what initEnv stored. getMRNVersion and useTag return constants and
     * have no PatchProxy guard.
     */
    private static class InitProvider implements com.meituan.android.mrn.config.c {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPerfAppToken() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7240df46eaf28c76df8cc73c078a964", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7240df46eaf28c76df8cc73c078a964");
            }
            return MCEnviroment.getPerfAppToken();
        }

        @Override
        public String getPerfAppName() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f0f5848a384ac6379518e9a3f043322", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f0f5848a384ac6379518e9a3f043322");
            }
            return MCEnviroment.getPerfAppName();
        }

        @Override
        public String getPerfDebugAppToken() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31e63ab2cf11b81e8fdeb67c167aabfb", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31e63ab2cf11b81e8fdeb67c167aabfb");
            }
            return MCEnviroment.getPerfDebugAppToken();
        }

        @Override
        public String getPerfDebugAppName() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab4b8792490735511563a9261a1ec893", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab4b8792490735511563a9261a1ec893");
            }
            return MCEnviroment.getPerfDebugAppName();
        }

        @Override
        public String getAppName() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c34183c08d63ce5b4a4e1b2f82a11dd", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c34183c08d63ce5b4a4e1b2f82a11dd");
            }
            return MCEnviroment.getAppName();
        }

        @Override
        public int getAppId() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a500a1439a2577d8ff39d2c06b2b820b", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a500a1439a2577d8ff39d2c06b2b820b");
            }
            // The app id reported here is the cat id, which checkEnv requires to be nonzero.
            return MCEnviroment.getAppCatId();
        }

        @Override
        public String getChannel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa37ffcd8d5a6495e96a16e432dea63c", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa37ffcd8d5a6495e96a16e432dea63c");
            }
            return MCEnviroment.getChannel();
        }

        @Override
        public String getDeviceId() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c822eaa974b395db6b368d868c95a3af", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c822eaa974b395db6b368d868c95a3af");
            }
            return MCEnviroment.getDeviceId();
        }

        @Override
        public String getVersionName() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "639073f5e8f0835f7167085559c71d04", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "639073f5e8f0835f7167085559c71d04");
            }
            return MCEnviroment.getAppVersion();
        }

        @Override
        public int getVersionCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe214e4225bd90a34ccf15aee57e6c7b", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe214e4225bd90a34ccf15aee57e6c7b");
            }
            return MCEnviroment.getVersionCode();
        }

        @Override
        public String getBuildNumber() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f15c29bb95728646b649062e8f49e457", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f15c29bb95728646b649062e8f49e457");
            }
            return MCEnviroment.getBuildNumber();
        }

        @Override
        public String getMRNVersion() {
            return "1.19.9.4";
        }

        @Override
        public String getPrefix() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14c53daf339da71c7db9b71187398858", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14c53daf339da71c7db9b71187398858");
            }
            // Returns the native prefix, not the mini prefix that the route interceptor uses.
            return MCEnviroment.getNativePrefix();
        }

        @Override
        public String getUUID() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9b0f89ad4542549d6b241c32cf9f650", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9b0f89ad4542549d6b241c32cf9f650");
            }
            return MCEnviroment.getUUID();
        }

        @Override
        public String getNetworkStatus() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7eeb245783467987e33192e7d13f8576", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7eeb245783467987e33192e7d13f8576");
            }
            return MCEnviroment.getNetworkStatus();
        }

        @Override
        public boolean useTag() {
            // Constant false, returned without consulting MCEnviroment.
            return false;
        }

        @Override
        public String getKnbWebUrl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3970979b2df3af18ccdf653c03405d5", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3970979b2df3af18ccdf653c03405d5");
            }
            return MCEnviroment.getAppH5Url();
        }

        @Override
        public boolean isInternalApp() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "198fa741b89291f8c1ab99885243f849", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "198fa741b89291f8c1ab99885243f849");
            }
            return MCEnviroment.isInternalApp();
        }
    }

    /**
     * Supplies location data to the chained calls in initMRN, reading MCEnviroment each time a
     * method is called.
     */
    private static class InitCity implements com.meituan.hotel.android.compat.geo.b {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public long getLocationCityID() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f47f1bf36beb54159a803acc290eff3", 4611686018427387904L)) {
                return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f47f1bf36beb54159a803acc290eff3");
            }
            return MCEnviroment.getLocationCityId();
        }

        @Override
        public long getSelectedCityID() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65b86bbce4b451d30f0ab182a0341bb6", 4611686018427387904L)) {
                return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65b86bbce4b451d30f0ab182a0341bb6");
            }
            return MCEnviroment.getSelectCityId();
        }

        @Override
        public a getCity(long cityID) {
            if (PatchProxy.isSupport(new Object[]{new Long(cityID)}, this, changeQuickRedirect, false, "c618e6b14d1ece2456d941788bfc8332", 4611686018427387904L)) {
                return (a) PatchProxy.accessDispatch(new Object[]{new Long(cityID)}, this, changeQuickRedirect, false, "c618e6b14d1ece2456d941788bfc8332");
            }
            // cityID is ignored: every id returns the same MCEnviroment.getCityInfo() value.
            return MCEnviroment.getCityInfo();
        }
    }

    /**
     * Configuration the host passes to init. checkEnv rejects a zero getAppCatId or an empty
     * getAppName with IllegalArgumentException. An empty H5 URL, mini or native prefix, or UUID is
     * only logged, and only when MCDebug.isDebug() is true. A false isInitRenderEngine is what
     * makes init set up MRN in either process.
     */
    public interface IEnvironment {
        int getAppCatId();

        String getAppName();

        String getMiniPrefix();

        String getNativePrefix();

        String getH5Url();

        String getAppVersion();

        String getUUID();

        String getFingerprint();

        boolean isInitRenderEngine();

        AbstractAccountProvider getAccountProvider();
    }

}
