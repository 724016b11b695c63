/*
 * Sets up the application process. attachBaseContext stores the static instance, runs startup
 * initialization and, in the main process only, installs an instrumentation that times cold
 * launches for the activity groups a subclass supplies. onCreate then sets the launch protector,
 * runs the base onCreate, registers the activity callbacks built in the constructor and records
 * whether the stored version code changed. Those callbacks wrap each started activity's window
 * callback once. They also forward resume, stop, foreground and background events to
 * AppLifecycleDispatcher, after setForegroundState or setBackgroundState has switched NVGlobal's
 * background mode.
 */
package com.sankuai.merchant.launcher.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.view.Window;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.singleton.c;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.merchant.WindowCallbackWrapper;
import com.sankuai.merchant.home.util.LaunchStepTracer;
import com.sankuai.merchant.home.util.LaunchTimeRecorder;
import com.sankuai.merchant.platform.utils.LogUtil;

import java.util.List;

/**
 * 主要进行一些通用的App初始化工作
 */
public abstract class AppShellApplication extends AuroraApplication<AppShellApplication> {

    /**
     * Assigned first thing in attachBaseContext, so getInstance returns null before that point;
     * volatile so other threads see the assignment.
     */
    public static volatile AuroraApplication instance;

    public AppShellApplication() {
        super();
        // Built in the constructor but only registered in onCreate, after the base onCreate, so
        // activity events fired before that are not seen here.
        activitySwitchCallbacks = new ActivitySwitchCallbacks() {

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                com.sankuai.merchant.platform.base.lifecycle.AppLifecycleDispatcher.onActivityResumed(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                com.sankuai.merchant.platform.base.lifecycle.AppLifecycleDispatcher.onActivityStopped(activity);
            }

            // onActivityStarted fires every time an activity becomes visible again, so without the
            // instanceof check each restart would wrap the previous wrapper and nest callbacks.
            @Override
            public void onActivityStarted(Activity activity) {
                // 每个 Window 的回调只包装一次
                Window window = activity.getWindow();
                Window.Callback callback = window.getCallback();
                if (callback instanceof WindowCallbackWrapper) {
                    return;
                }
                window.setCallback(new WindowCallbackWrapper(callback));
            }

            @Override
            public void onForeground() {
                // Passes whether this process is the main one; the base implementations ignore the
                // flag and only switch NVGlobal's background mode, so subclasses that override
                // must call super to keep that.
                AppShellApplication.this.setForegroundState(ProcessUtils.isMainProcess(AppShellApplication.this));
                com.sankuai.merchant.platform.base.lifecycle.AppLifecycleDispatcher.onForeground();
            }

            @Override
            public void onBackground() {
                AppShellApplication.this.setBackgroundState(ProcessUtils.isMainProcess(AppShellApplication.this));
                com.sankuai.merchant.platform.base.lifecycle.AppLifecycleDispatcher.onBackground();
            }
        };
    }

    /**
     * Public and non-final: replacing it before onCreate changes which callbacks get registered,
     * while replacing it afterwards has no effect on the registered instance.
     */
    public ActivitySwitchCallbacks activitySwitchCallbacks;

    @Override
    public void attachBaseContext(Context base) {
        // Set before any other step so code running later in attach can already reach the
        // application through getInstance.
        AppShellApplication.instance = this;
        com.meituan.metrics.b.a().a("App.attach+");
        LaunchStepTracer.mark("App.attach+");
        com.meituan.epassport.base.d.a(this);
        com.meituan.android.singleton.a.a(this);
        c.a(this);
        LogUtil.debug = false;
        LogUtil.setTag("merchant-kaidianbao");
        super.attachBaseContext(base);
        // The recorded start time is taken after the base attachBaseContext returns, so time spent
        // inside it is not included.
        LaunchTimeRecorder.getInstance().setStartTime(System.currentTimeMillis());
        // Runs during attach, before onCreate, so getColdLaunchActivityGroups is invoked early in
        // the main process.
        registerColdLauncherMetrics();
        com.meituan.metrics.b.a().a("App.attach-");
    }

    @Override
    public void onCreate() {
        com.meituan.metrics.b.a().a("App.OnCreate+");
        // Set before the base onCreate runs; getLaunchProtector returns null unless a subclass
        // overrides it, so a null protector is passed by default.
        com.sankuai.merchant.launcher.protect.LaunchProtectManager.getInstance().setLaunchProtector(getLaunchProtector());
        super.onCreate();
        registerActivityLifecycleCallbacks(activitySwitchCallbacks);
        checkAppVersionChange();
        com.meituan.metrics.b.a().a("App.OnCreate-");
    }

    /**
     * Read only in the main process and during attachBaseContext, so implementations must not rely
     * on state set in onCreate.
     */
    public abstract List<List<Class<? extends Activity>>> getColdLaunchActivityGroups();

    /**
     * Called once from AuroraApplication.onCreate; the subclass wires its launcher here.
     */
    public abstract void initLauncher();

    @Override
    public void initApp() {
        initLauncher();
    }

    @Override
    public void startActivity(Intent intent) {
        // Adds FLAG_ACTIVITY_NEW_TASK on API 28 and up or API 23 and below, since starting an
        // activity from a non-Activity context needs it there; for example on API 26 the intent is
        // passed unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        // Any exception from the start is logged and swallowed, so a failed launch never
        // propagates to the caller.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * 检查是否版本发生新变化，通知Metrics进行变化打点
     */
    private void checkAppVersionChange() {
        com.meituan.metrics.b.a().b("cold");
        SharedPreferences sharedPreferences = getSharedPreferences("AppShell_sp",
                MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Defaults to 0 when nothing is stored, so on first run the value from
            // AppShellGlobal.k() differs unless it is 0; for example stored 0 and k() giving 120
            // takes the true branch and writes 120, and the next launch takes the false branch.
            int lastVersion = sharedPreferences.getInt("AppVersionCode", 0);
            if (lastVersion != AppShellGlobal.k()) {
                com.meituan.metrics.b.a().b(true);
                // apply writes asynchronously, so a crash right after may lose the update and the
                // next launch reports a change again.
                sharedPreferences.edit().putInt("AppVersionCode", AppShellGlobal.k()).apply();
            } else {
                com.meituan.metrics.b.a().b(false);
            }
        }
    }

    /**
     * Wrapped in a catch of Throwable so a failing hook or instrumentation is only logged and
     * never aborts attachBaseContext.
     */
    private void registerColdLauncherMetrics() {
        try {
            //仅主进程
            if (ProcessUtils.isMainProcess(this)) {
                // 注入 Instrumentation hook，为上报做准备【ColdLauncher】
                if (!ArbiterHook.isReady()) {
                    // The hook is injected only when ArbiterHook is not already ready, so a second
                    // injection is avoided.
                    ArbiterHook.injectInstrumentationHook(this);
                }
                //启动器时间计算
                List<List<Class<? extends Activity>>> activityGroups = getColdLaunchActivityGroups();
                ColdLaunchInstrumentation instrumentation
                        = new ColdLaunchInstrumentation(activityGroups);
                ArbiterHook.addMTInstrumentation(instrumentation);//计算冷启动启动器时间
            }
        } catch (Throwable e) {
            Log.e("AppShellApplication", "registerColdLauncherMetrics", e);
        }
    }

    /**
     * 集成方需要设置
     */
    public com.sankuai.merchant.launcher.protect.LaunchProtector getLaunchProtector() {
        return null;
    }

    /**
     * 应用切到前台时调用
     *
     * @param isMainProcess
     */
    @CallSuper
    public void setForegroundState(boolean isMainProcess) {
        // Does nothing until NVGlobal is initialized, so foreground or background events that
        // arrive earlier are dropped.
        if (NVGlobal.isInit()) {
            NVGlobal.setBackgroundMode(false);
        }
    }

    @CallSuper
    public void setBackgroundState(boolean isMainProcess) {
        if (NVGlobal.isInit()) {
            NVGlobal.setBackgroundMode(true);
        }
    }

    public static AuroraApplication getInstance() {
        return instance;
    }

}
