package com.meituan.android.mrn.network;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dianping.jscore.JSExecutor;
import com.dianping.jscore.Value;
import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.msi.MsiApiManager;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Runs the scripts of a bundle that compute the common parameters of its requests. Each bundle
 * gets one JS engine, driven on a thread of its own (the handler in jsExecutor2HandlerMap).
 */
public class MRNRequestCommonParamManager {
    private static final String TAG = "MRNRequestCommonParamManager";

    public static final Map<JSExecutor, Handler> jsExecutor2HandlerMap = new ConcurrentHashMap<>();

    private final Map<String, JSExecutor> mExecutors = new ConcurrentHashMap<>();

    /** The engine of the bundle, made with its thread on first use; null without a name. */
    public JSExecutor getJSExecutor(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        synchronized (mExecutors) {
            JSExecutor executor = mExecutors.get(bundleName);
            if (executor == null) {
                executor = JSExecutor.create();
                HandlerThread thread = new HandlerThread("mrn-common-param-" + bundleName);
                thread.start();
                jsExecutor2HandlerMap.put(executor, new Handler(thread.getLooper()));
                mExecutors.put(bundleName, executor);
            }
            return executor;
        }
    }

    /**
     * Gives the script the request data as the global "data" and runs the bundle's file
     * filePath in the engine. The latch is counted down in every case.
     */
    public void addAndExecJSInterface(JSExecutor jsExecutor, MRNBundle bundle, String filePath, CountDownLatch latch, JSONObject data) {
        try {
            if (jsExecutor == null || bundle == null || TextUtils.isEmpty(filePath)) {
                return;
            }
            byte[] script = bundle.getChildFileData(filePath);
            if (script == null) {
                FLog.e(TAG, "no script " + filePath + " in bundle " + bundle.name);
                return;
            }
            if (data != null) {
                jsExecutor.injectGlobalJSObject("data", new Value(data));
            }
            jsExecutor.executeJS(new String(script, StandardCharsets.UTF_8), filePath);
        } catch (Throwable e) {
            FLog.e(TAG, "executing " + filePath + " failed", e);
        } finally {
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    /** An api manager that calls MSI apis for the bundle on the page of the activity. */
    public static MsiApiManager getApiManager(WeakReference<Activity> activityRef, MRNBundle bundle) {
        if (bundle == null) {
            return null;
        }
        return new MsiApiManager(activityRef, bundle);
    }
}
