package com.meituan.android.recce.so;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.meituan.android.loader.DynLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DownloadRequest2;
import unnamed.ReccePlatform;
import unnamed.RecceSoConfigManager;
import unnamed.StatisticsProvider;

/**
 * Loads Recce's native platform library: the copy packed in the app first, else (when the
 * recce_so config allows it) the dynamically delivered one through DynLoader, within the
 * configured timeout. Each load reports exactly once to its callback.
 */
public class RecceSoManager {

    public enum SoType {
        Local,
        Remote,
        UnKnown
    }

    public interface SoLoadCallback {
        void onResult(boolean success, SoType soType, String message);
    }

    private static final String TAG = "RecceSoManager";
    private static final String LOCAL_SO = "wasai_platform";
    private static final String DYN_SO = "wasai_platform_dyn";
    private static final String DYN_TAG = "recce_so";

    private static final AtomicBoolean loaded = new AtomicBoolean(false);
    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (RecceSoManager.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("RecceSoManager");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    public static AtomicBoolean getLoadedFlag() {
        return loaded;
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /**
     * Loads one library by name; a library that links marks the platform as loaded.
     */
    public static boolean loadSo(String libName) {
        boolean result = DynLoader.load(libName);
        if (result) {
            loaded.set(true);
        }
        return result;
    }

    /**
     * Loads the platform library and reports how through the callback.
     */
    public static void loadSo(SoLoadCallback callback) {
        SoLoadCallback timed = TimedLoadCallback.wrap(callback, System.currentTimeMillis());
        if (loaded.get()) {
            timed.onResult(true, SoType.UnKnown, "");
            return;
        }
        if (loadSo(LOCAL_SO)) {
            timed.onResult(true, SoType.Local, "");
            return;
        }
        RecceSoConfigManager config = RecceSoConfigManager.getInstance();
        if (!config.isEnableDynamicSo()) {
            timed.onResult(false, null, "localSoLoadFail");
            return;
        }
        boolean[] flags = new boolean[1];
        Runnable timeoutTask = SoGateRunnable.create(flags, timed);
        getHandler().postDelayed(timeoutTask, config.getTimeout());
        DynLoader.f(DYN_TAG, SoInitCompleteListener.create(timeoutTask, flags, timed, dynRequest()));
    }

    /**
     * Fetches the dynamic library ahead of its first use, once the config switches it on.
     */
    public static void o() {
        DynLoader.f(DYN_TAG, SoInitRetryListener.create(dynRequest()));
    }

    private static DownloadRequest2 dynRequest() {
        List<String> names = new ArrayList<>();
        names.add(DYN_SO);
        return new DownloadRequest2.Builder().libNames(names).build();
    }

    static void onLoadInitFinish(Runnable timeoutTask, boolean[] flags, SoLoadCallback callback, DownloadRequest2 request) {
        if (DynLoader.available(DYN_SO, 1)) {
            getHandler().removeCallbacks(timeoutTask);
            getHandler().post(DynSoLoadRunnable.create(flags, callback));
            return;
        }
        DynLoader.toggleDownload(new DynSoListener(timeoutTask, flags, callback), request, true);
    }

    static void onDownloadInitFinish(DownloadRequest2 request) {
        if (DynLoader.available(DYN_SO, 1)) {
            return;
        }
        DynLoader.toggleDownload(null, request, false);
    }

    static void onLoadTimeout(boolean[] flags, SoLoadCallback callback) {
        if (flags[0]) {
            return;
        }
        flags[0] = true;
        if (loaded.get()) {
            callback.onResult(true, SoType.UnKnown, "");
        } else {
            callback.onResult(false, null, "dynSoLoadTimeout");
        }
    }

    static void reportLoadResult(SoLoadCallback delegate, long startTime, boolean success, SoType soType, String message) {
        long cost = System.currentTimeMillis() - startTime;
        Log.d(TAG, "so load " + (success ? "success" : "fail") + ", type " + soType + ", cost " + cost + " " + message);
        StatisticsProvider provider = ReccePlatform.getServiceProvider();
        if (provider != null) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("success", success ? 1 : 0);
            tags.put("soType", soType == null ? SoType.UnKnown.name() : soType.name());
            tags.put("message", message);
            List<Float> values = new ArrayList<>();
            values.add((float) cost);
            provider.reportMetric("recce_so_load_time", tags, values);
        }
        if (delegate != null) {
            delegate.onResult(success, soType, message);
        }
    }
}
