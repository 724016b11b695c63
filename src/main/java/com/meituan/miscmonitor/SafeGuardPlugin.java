/*
 * Reads a MetricsConfig once in initialize, and when it is enabled, start may set up inline
 * hooking through ShadowHook and load native libraries through DynLoader, asking for a download of
 * any library that is not yet available. When the hook mode is 0 and metricx_monitor loads, a
 * single-thread executor runs two native fixes in the background, each gated by its own config
 * flag. initialize must run before start, because start reads the static enabled flag and the
 * stored config.
 */
package com.meituan.miscmonitor;

import android.text.TextUtils;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.d;
import com.meituan.android.paladin.b;
import com.meituan.metrics.MetricsConfig;
import com.meituan.metrics.MetricsPlugin;
import com.meituan.metrics.inlinehook.ShadowHook;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeGuardPlugin implements MetricsPlugin {

    /**
     * Set by the first initialize call, so later calls keep the first config.
     */
    public boolean initialized;
    public MetricsConfig metricsConfig;
    /**
     * Static, so every instance shares it; the latest first-time initialize decides it.
     */
    public static boolean safeGuardEnabled;
    /**
     * Set before setup runs, so a later start returns true without retrying, even after a failed
     * first attempt.
     */
    public boolean inlineHookStarted;

    static {
        b.a(8314523823245569661L);
    }

    @Override
    public MetricsPlugin initialize(MetricsConfig config) {
        if (initialized) {
            return this;
        }
        initialized = true;
        metricsConfig = config;
        safeGuardEnabled = config.isEnabled();
        XLog.d("SafeGuardPlugin", "enable:" + safeGuardEnabled);

        return this;
    }

    /**
     * Returns false when disabled or when setup throws; otherwise true, including when hooking is
     * skipped or fails.
     */
    @Override
    public boolean start() {
        if (safeGuardEnabled) {
            if (inlineHookStarted) {
                return true;
            }
            inlineHookStarted = true;
            try {
                // Both checks default to false, so a missing config or key skips all hook work and
                // start returns true.
                if (metricsConfig.getConfigJson() != null && metricsConfig.getConfigJson().optBoolean("enable_inline_hook", false)) {
                    int mode = ShadowHook.a(new ShadowHook.b().a(ShadowHook.Mode.UNIQUE).a(new ShadowHook.c() {
                        @Override
                        public void a(String libName) {
                            loadLibrary(libName);
                        }
                    }).a(metricsConfig.isDebug()).a());
                    loadDynLibrary("metricx_nativetools");
                    if (!DynLoader.available("metricx_monitor", 1)) {
                        loadDynLibrary("metricx_monitor");
                    }
                    // A nonzero mode ends start here, so neither background fix ever runs.
                    if (mode != 0) {
                        System.out.println("inline hook init failed: " + mode);
                        return true;
                    } else {
                        // If the library isn't loadable yet, a download is requested and the fixes
                        // are skipped; inlineHookStarted stops this instance from trying again.
                        if (loadDynLibrary("metricx_monitor")) {
                            ScheduledExecutorService executorService = Jarvis.newSingleThreadScheduledExecutor("metricx-delay-task");
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    fixAbortInlineHook();
                                    if (ProcessUtils.is64Bit()) {
                                        fixGetOffset();
                                    }
                                }
                            });
                            // shutdown still lets the task already submitted finish, then the
                            // thread ends.
                            executorService.shutdown();
                        }
                        return true;
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean loadLibrary(String libName) {
        return loadDynLibrary(libName);
    }

    /**
     * Returns true only when the library is available and DynLoader.load succeeds; otherwise it
     * requests a download of just this name and returns false.
     */
    private static boolean loadDynLibrary(String libname) {
        if (DynLoader.available(ContextProvider.getInstance().getContext(), libname, 1)) {
            boolean res = DynLoader.load(libname);
            XLog.d("SafeGuardPlugin", libname + " load res " + res);
            return res;
        } else {
            List<String> downloads = new ArrayList<>();
            downloads.add(libname);
            DynLoader.toggleDownload(null, new d.a().a(downloads).a(), false);
        }
        return false;
    }

    /**
     * Runs only in the main process or one whose lowercased name contains "pinproc" (e.g.
     * ":PinProc" matches); any Throwable, including from the native call, is swallowed.
     */
    private void fixGetOffset() {
        try {
            JSONObject config = metricsConfig.getConfigJson();
            if (config == null || !config.optBoolean("enable_fix_get_offset", false)) {
                return;
            }

            String name = ProcessUtils.getCurrentProcessName();
            // A null or empty name becomes "", so only the main-process check can pass.
            if (TextUtils.isEmpty(name)) {
                name = "";
            } else {
                name = name.toLowerCase();
            }
            if (ProcessUtils.isMainProcess(ContextProvider.getInstance().getContext()) || name.contains("pinproc")) {
                nFixGetOffset(metricsConfig.isDebug());
            }
        } catch (Throwable ignore) {
        }
    }

    private void fixAbortInlineHook() {
        JSONObject config = metricsConfig.getConfigJson();
        if (config == null || !config.optBoolean("hook_LogMessage_enable", false)) {
            return;
        }

        // For example ["main","RenderThread"] passes two names; a missing or empty array logs and
        // returns below.
        JSONArray arr = config.optJSONArray("hook_LogMessage_thread");
        String[] threadNameList = {};
        if (arr != null) {
            threadNameList = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                try {
                    threadNameList[i] = arr.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        if (threadNameList.length == 0) {
            XLog.d("SafeGuardPlugin", "threadNameList.length == 0 return");
            return;
        }
        nFixAbortInlineHook(threadNameList, metricsConfig.isDebug());
    }

    /**
     * Called only from the background task that start schedules after metricx_monitor has loaded.
     */
    private static native void nFixAbortInlineHook(String[] threads, boolean isDebug);

    private static native void nFixGetOffset(boolean isDebug);
}
