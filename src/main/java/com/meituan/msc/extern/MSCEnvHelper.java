package com.meituan.msc.extern;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.msc.jse.bridge.UiThreadUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.MetaServiceLoader;
import unnamed.UserCenter2;

/**
 * The environment MSC runs in: the host's info ({@link IEnvInfo}) and context, its signed-in user, and the
 * host's initialization. The host registers an {@link MSCHostInitializer}; {@link #startHostInit(Context)} runs
 * it, and {@link #ensureFullInited()} runs what it queued for the main thread before the first MSC page needs
 * it.
 */
public class MSCEnvHelper {
    public static final Object INIT_LOCK = new Object();

    /**
     * Tasks of the host's initialization that must run on the main thread.
     */
    public static final MainThreadTasks q = new MainThreadTasks();

    private static volatile IEnvInfo sEnvInfo;
    private static volatile Context sContext;
    private static volatile UserCenter2 sUserCenter;
    private static volatile Object sFusionPageManager;
    private static volatile boolean sEnableCleanMMPBizResource;
    private static volatile boolean sHostInitStarted;

    /**
     * Runs host tasks on the main thread: at once when called there, else posted to it.
     */
    public static class MainThreadTasks {
        private final List<Runnable> pending = new ArrayList<>();

        public void b(Runnable runnable) {
            if (runnable == null) {
                return;
            }
            synchronized (pending) {
                pending.add(runnable);
            }
            UiThreadUtil.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    runPending();
                }
            });
        }

        void runPending() {
            List<Runnable> tasks;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    return;
                }
                tasks = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }

    /**
     * The short name under which older host code hands over its main-thread tasks.
     */
    public static class a {
        public static void a(Runnable runnable) {
            q.b(runnable);
        }
    }

    public static void init(IEnvInfo envInfo) {
        synchronized (INIT_LOCK) {
            sEnvInfo = envInfo;
            if (envInfo != null && sContext == null) {
                setContext(envInfo.getApplicationContext());
            }
        }
    }

    public static boolean isInited() {
        return sEnvInfo != null;
    }

    public static IEnvInfo getEnvInfo() {
        return sEnvInfo;
    }

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            com.meituan.msc.modules.container.ActivityStack.Recorder.register(sContext);
        }
    }

    public static Context getContext() {
        if (sContext == null && sEnvInfo != null) {
            setContext(sEnvInfo.getApplicationContext());
        }
        return sContext;
    }

    /**
     * Runs the host's initializers once, with the given context.
     */
    public static void startHostInit(Context context) {
        setContext(context);
        synchronized (INIT_LOCK) {
            if (sHostInitStarted) {
                return;
            }
            sHostInitStarted = true;
        }
        Context appContext = getContext();
        for (MSCHostInitializer initializer : MetaServiceLoader.loadServices(MSCHostInitializer.class, null)) {
            initializer.init(appContext);
        }
    }

    /**
     * Called when an MSC container is created: the host's initialization must have run.
     */
    public static void onMSCContainerCreate(Context context) {
        startHostInit(context);
    }

    /**
     * Makes sure the host's initialization is complete, running its queued main-thread tasks if still due.
     */
    public static void ensureFullInited() {
        if (!sHostInitStarted && getContext() != null) {
            startHostInit(getContext());
        }
        if (UiThreadUtil.isOnUiThread()) {
            q.runPending();
        }
    }

    public static void setMSCUserCenter(UserCenter2 userCenter) {
        sUserCenter = userCenter;
    }

    public static UserCenter2 getMSCUserCenter() {
        return sUserCenter;
    }

    public static void setFusionPageManager(Object fusionPageManager) {
        sFusionPageManager = fusionPageManager;
    }

    public static Object getFusionPageManager() {
        return sFusionPageManager;
    }

    public static void setEnableCleanMMPBizResource(boolean enable) {
        sEnableCleanMMPBizResource = enable;
    }

    public static boolean isEnableCleanMMPBizResource() {
        return sEnableCleanMMPBizResource;
    }

    private static final java.util.Map<String, Object> sTags = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps a value of the host's start (e.g. the time stamp "T2") for MSC's reports. */
    public static void setTag(String key, Object value) {
        if (key != null && value != null) {
            sTags.put(key, value);
        }
    }

    public static Object getTag(String key) {
        return key != null ? sTags.get(key) : null;
    }

    private static volatile android.util.Pair<String, String> sCustomUA;

    /** A name/version pair the host adds to the user agent of MSC's web views; null for none. */
    public static void setCustomUA(String name, String version) {
        sCustomUA = name == null ? null : new android.util.Pair<>(name, version);
    }

    public static android.util.Pair<String, String> getCustomUA() {
        return sCustomUA;
    }

    private static volatile boolean sMMPOffline;

    /** Sets whether the host app no longer runs MMP programs (their links then show the offline hint). */
    public static void setMMPOffline(boolean offline) {
        sMMPOffline = offline;
    }

    public static boolean isMMPOffline() {
        return sMMPOffline;
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return getSharedPreferences(getContext(), name);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }
}
