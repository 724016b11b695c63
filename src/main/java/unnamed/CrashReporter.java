/*
 * Sets up and exposes crash tracking through one shared CrashReporter. getInstance lazily builds
 * the singleton, and init must run on it once with a context and config. init starts crash
 * statistics and either regular device-info reporting or stopping CrashReporter2, depending on the
 * config flags. Static report methods and the listener methods forward to CrashStatisticsManager
 * and to the static manager that init creates. Each method first asks PatchProxy.isSupport whether
 * to hand the call to PatchProxy.accessDispatch, and if so skips its own body.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

/**
 * Metrics PUBLIC API. Used to track crash.
 *
 * Example:
 *
 * <code>
 *    CrashReporter.getInstance().init(this,new MyAppConfig());
 * </code>
 */
public class CrashReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and set to true only as the last step of a completed init.
     */
    public static boolean initialized = false;
    /**
     * Stays null until init runs, and init uses it as its "already done" guard.
     */
    public Context appContext;

    /**
     * Starts as an empty string, and getKey strips its "key-" text.
     */
    public String key;
    public BaseAppConfig config;
    public boolean debug;

    // crash reporting callback.
    public static JsonCallback instance;

    // crash reporting manager
    public static CrashReportManager manager;

    /**
     * Filled from ProcessUtils.is64Bit during init, and volatile so other threads see the value.
     */
    public static volatile boolean is64Bit = false;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile CrashReporter instance2;

    static {
        com.meituan.android.paladin.a.c(-3124604693247008316L);
    }

    public CrashReporter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 565875)) {
            PatchProxy.accessDispatch(args, this, redirect, 565875);
            return;
        }
        key = "";
        debug = false;
    }

    public static CrashReporter getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10201410)) {
            return (CrashReporter) PatchProxy.accessDispatch(args, null, redirect, 10201410);
        }

        // The first check avoids taking the lock once the singleton exists, and the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance2 == null) {
            synchronized (CrashReporter.class) {
                if (instance2 == null) {
                    instance2 = new CrashReporter();
                }
            }
        }

        return instance2;
    }

    public BaseAppConfig getConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6641161)) {
            return (BaseAppConfig) PatchProxy.accessDispatch(args, this, redirect, 6641161);
        }

        // Before init, callers get a fallback config whose channel and token are empty strings;
        // init later replaces it with the caller's config.
        if(config == null) {
            config = new BaseAppConfig() {
                @Override
                public String getChannel() {
                    return "";
                }

                @Override
                public String getToken() {
                    return "";
                }
            };
        }

        return config;
    }

    /**
     * Initializing crash reporter.
     * @param context any app level context available
     * @param config app settings.
     */
    public CrashReporter init(Context context, BaseAppConfig config) {
        Object[] args = {context, config};
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3771221)) {
            return (CrashReporter) PatchProxy.accessDispatch(args, this, redirect, 3771221);
        }

        // A second init is ignored, even with a different context or config, because appContext is
        // already set.
        if(appContext != null)
            return this;

        // Context and config must be non-null, since the code below calls
        // context.getApplicationContext() and config.isEnabled().
        is64Bit = ProcessUtils.is64Bit();
        Internal.sCrashReporterConfig = config;
        ContextProvider.getInstance().updateContext(context);

        // Keeps the application context rather than the one passed in.
        appContext = context.getApplicationContext();
        this.config = config;

        // The manager is created before any collection starts, and registerListener and
        // unregisterListener depend on it, so they need init to have run.
        manager = new CrashReportManager(appContext, this.config);
        // Statistics start only when the config enables them, and they get the original context.
        if(config.isEnabled()) {
            CrashStatisticsManager.getInstance().start(context);
            XLog.i("Metrics.CrashReporter", "start CrashStatisticsManager");
        }

        // send crash metrics.
        if(config.isUploadEnabled()) {
            DeviceInfoProvider.getInstance().startReportRegular();
            XLog.i("Metrics.CrashReporter", "startReportRegular");

        } else {
            CrashReporter2.getInstance().stop();
        }
        initialized = true;
        return this;
    }


    public static CrashReportManager getManager() {
        return manager;
    }

    public static JsonCallback getCallback() {
        return instance;
    }

    public static CrashRecord findRecord(String msg) {
        Object[] args = {msg};
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8925715)) {
            return (CrashRecord) PatchProxy.accessDispatch(args, null, redirect, 8925715);
        }

        return CrashRecordFactory.getInstance().getRecord(msg);
    }

    /**
     * Set a custom callback if you want to wrap your own functionality to this reporter.
     */
    public static void setCallback(JsonCallback callback) {
        instance = callback;
    }

    public static void reportCrash(Throwable ex, int type, String threadName, boolean isForeground) {
        // The boolean is boxed as a Byte, 1 or 0, so it fits the Object[] handed to PatchProxy.
        Object[] args = {ex, new Integer(type), threadName, new Byte(isForeground ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14755810)) {
            PatchProxy.accessDispatch(args, null, redirect, 14755810);
            return;
        }

        // Forwards the thread name in the same slot that reportException uses for the exception
        // name.
        CrashStatisticsManager.getInstance().report(ex, threadName, isForeground);
    }

    public static void reportException(Throwable ex, String exceptionName, boolean isForeground) {
        Object[] args = {ex, exceptionName, new Byte(isForeground ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2120718)) {
            PatchProxy.accessDispatch(args, null, redirect, 2120718);
            return;
        }

        CrashStatisticsManager.getInstance().report(ex, exceptionName, isForeground);
    }

    public Context getContext() {

        return appContext;
    }

    public String getKey() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4772790)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 4772790);
        }

        // Removes every "key-" occurrence, so "key-abc" gives "abc" and "key-key-x" gives "x",
        // while the initial "" stays "".
        return key.replace("key-", "");
    }

    public void registerListener(CrashInfoProvider lsnr) {
        Object[] args = {lsnr};
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8011589)) {
            PatchProxy.accessDispatch(args, this, redirect, 8011589);
            return;
        }

        manager.addListener(lsnr);
    }

    public void setDebug(boolean debug) {

        this.debug = debug;
    }

    public void unregisterListener(CrashInfoProvider lsnr) {
        Object[] args = {lsnr};
        ChangeQuickRedirect redirect = CrashReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8326744)) {
            PatchProxy.accessDispatch(args, this, redirect, 8326744);
            return;
        }

        manager.removeListener(lsnr);
    }
}
