/*
 * Runs prefetch JavaScript on one JS engine that lives on a dedicated "prefetch_js" handler
 * thread. Callers on other threads post a task to that thread and then block on a latch for a
 * bounded time: 1000 ms for data scripts and 200 ms for image scripts. If the task has not
 * finished by then, they get whatever result has been stored so far, usually null. Before each
 * data script, the Platform and URL globals are injected again, so the script sees current device
 * and window values and the current page's query parameters. Image scripts instead get the
 * PlatformForImgPrefetch and ResDataForImgPrefetch globals. Window size comes from the activity
 * held by PrefetchManager, and device level comes from a static cache.
 */
package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import com.dianping.jscore.JSExecutor;
import com.dianping.jscore.Value;
import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.metrics.util.DeviceUtil;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchJsExecutor {

    /**
     * Handler for the single JS thread; within this class every use of the engine goes through
     * tasks posted here, so it is only touched from that thread.
     */
    public Handler mJSHandler;
    /**
     * Null until getJSExecutor first runs on the JS thread.
     */
    public JSExecutor mExecutor;
    /**
     * Static and volatile, so a level cached by getDeviceLevel on the JS thread is visible to
     * every instance and thread.
     */
    public static volatile String sDeviceLevel = null;

    /**
     * Singleton through the holder class; the first call starts the JS thread.
     */
    public static PrefetchJsExecutor getInstance() {
        return INNER_HOLDER.INSTANCE;
    }

    /**
     * Only starts the looper thread; the engine itself is created later, on first use or through
     * preInitJSExecutor.
     */
    private PrefetchJsExecutor() {
        HandlerThread thread = new HandlerThread("prefetch_js");
        thread.start();
        mJSHandler = new Handler(thread.getLooper());
    }

    /**
     * Returns at once; because a Handler runs posted tasks in order, any execJS posted after this
     * call sees the injected global. Failures are only logged.
     */
    public void injectGlobalJSObject(final String name, final JSONObject value) {
        mJSHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    getJSExecutor().injectGlobalJSObject(name, new Value(value));
                } catch (Exception e) {
                    PrefetchLog.e(e);
                }
            }
        });
    }

    /**
     * Returns the script's result, or null if the task throws or misses the 1000 ms wait. When
     * MRNDataPrefetchConfig enables the JSCValue path for this bundle, the typed result is kept.
     * Otherwise the engine's string is wrapped: "pn_null" becomes TYPE_NULL, and "{\"a\":1}"
     * becomes TYPE_STRING.
     */
    public PrefetchUtils.JSCValue execJS(final String jsScript,
                                         final Uri uri,
                                         final String bundleName) {
        // Released by the task whether the script succeeds or throws.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Each call has its own holder, so a run which fails or does not finish does not hand back
        // another call's value.
        final PrefetchUtils.JSCValue[] out = {null};
        mJSHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Injected on every run so values such as window size and fetch bridge type
                    // reflect the current activity and MRN instance.
                    injectPlatformEnv();
                    injectURL(uri);

                    if (MRNDataPrefetchConfig.INSTANCE.enableExecuteJSForBinary(bundleName)) {
                        out[0] = PrefetchUtils.JSCValue.execJS(getJSExecutor(), jsScript, "prefetch_js");
                        // Only a string result can be one of the markers; results of other types
                        // pass through unchanged.
                        if (out[0].type == PrefetchUtils.JSCValue.JSCValueType.TYPE_STRING) {
                            String res = (String) out[0].value;
                            if ("pn_null".equals(res) || "pn_undefined".equals(res)) {
                                out[0] = new PrefetchUtils.JSCValue(PrefetchUtils.JSCValue.JSCValueType.TYPE_NULL, null);
                            }
                        }
                    } else {
                        // Any string other than the two markers, including null, is wrapped as
                        // TYPE_STRING.
                        String res = getJSExecutor().execJS(jsScript, "prefetch_js");
                        if (!"pn_null".equals(res) && !"pn_undefined".equals(res)) {
                            out[0] = new PrefetchUtils.JSCValue(PrefetchUtils.JSCValue.JSCValueType.TYPE_STRING, res);
                        } else {
                            out[0] = new PrefetchUtils.JSCValue(PrefetchUtils.JSCValue.JSCValueType.TYPE_NULL, null);
                        }
                    }
                } catch (Exception e) {
                    PrefetchLog.e(e);
                    MRNPrefetchDebugManagerFactory.createDebugManager().addExec(jsScript, e.toString());
                }
                // Placed after the try so the waiting caller is released even when the script
                // throws an Exception.
                countDownLatch.countDown();
            }
        });
        try {
            // Waits at most 1000 ms. On timeout the task keeps running on the handler thread, and
            // this call returns whatever its own holder has at that moment, usually null.
            countDownLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and falls through to return the holder's current
            // value.
            e.printStackTrace();
        }
        return out[0];
    }

    /**
     * 执行图片预请求JS
     *
     * @param responseData 预请求返回结果解析后的JSONObject对象
     * @param jsScript     js file to execute the prefetch logic
     * @param screenWidth  屏幕宽度
     * @param screenHeight 屏幕高度
     * @param scale        屏幕密度
     */
    public String execPrefetchImageJS(JSONObject responseData, String jsScript, int screenWidth, int screenHeight, float scale) {
        // Follows the same post-and-wait pattern as execJS. The raw string is returned with no
        // marker mapping, so null covers an exception, a timeout or a null string from the engine.
        final String[] jsResult = {null};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        mJSHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //PlatformForImgPrefetch
                    try {
                        // A failure while building or injecting this object is only logged, so the
                        // response data is still injected and the script still runs.
                        JSONObject platformObject = new JSONObject();
                        platformObject.put("system", "Android");
                        platformObject.put("appID", PrefetchUtils.getAppId());
                        platformObject.put("systemVersion", Build.VERSION.RELEASE);
                        platformObject.put("appVersion", PrefetchUtils.getVersion());
                        platformObject.put("screenWidth", screenWidth);
                        platformObject.put("screenHeight", screenHeight);
                        platformObject.put("screenScale", scale);
                        // Unlike the Platform global, deviceLevel is added here only under this
                        // switch. The window sizes are in density-independent units, and 0 when
                        // unavailable.
                        if (MRNDataPrefetchConfig.INSTANCE.enablePrefetchAddWindowAndDeviceLevel()) {
                            platformObject.put("windowWidth", getWindowWidth());
                            platformObject.put("windowHeight", getWindowHeight());
                            platformObject.put("deviceLevel", getDeviceLevel());
                        }
                        getJSExecutor().injectGlobalJSObject("PlatformForImgPrefetch", new Value(platformObject));
                    } catch (Throwable th) {
                        PrefetchLog.e(th);
                    }

                    //ResDataForImgPrefetch
                    getJSExecutor().injectGlobalJSObject("ResDataForImgPrefetch", new Value(responseData));

                    // The result is stored only on success; on an exception jsResult stays null.
                    jsResult[0] = getJSExecutor().execJS(jsScript, "prefetch_js");
                } catch (Exception e) {
                    FLog.e("MRNImagePrefetch", "exec image prefetch JS file error", e);
                }

                // Outside the try so the caller is released even if injection or execution throws.
                countDownLatch.countDown();
            }
        });
        try {
            // On timeout the task keeps running on the JS thread and may fill jsResult later, but
            // this call has already returned.
            countDownLatch.await(200, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return jsResult[0];
    }

    /**
     * Lazy creation without locking; every caller runs inside a task on the JS thread, so the
     * engine is created there.
     */
    private JSExecutor getJSExecutor() {
        if (mExecutor == null) {
            mExecutor = JSExecutor.create();
        }
        return mExecutor;
    }

    /**
     * Builds a fresh Platform object on each call. Keys guarded by config switches are absent, not
     * empty, when the switch is off. A JSONException stops filling at that key, but the partly
     * filled object is still injected.
     */
    private void injectPlatformEnv() {
        JSONObject jsonObject = new JSONObject();
        try {
            // uuid is left out when no AppProvider is registered.
            if (AppProvider.instance() != null) {
                jsonObject.put("uuid", AppProvider.instance().getUUID());
            }
            jsonObject.put("OS", "android");
            jsonObject.put("appID", PrefetchUtils.getAppId());
            jsonObject.put("system", "Android");
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
            jsonObject.put("appVersion", PrefetchUtils.getVersion());
            // Always present here, with a value of "" when the level cannot be determined.
            jsonObject.put("deviceLevel", getDeviceLevel());
            if (MRNDataPrefetchConfig.INSTANCE.enablePrefetchAddWindowAndDeviceLevel()) {
                jsonObject.put("windowWidth", getWindowWidth());
                jsonObject.put("windowHeight", getWindowHeight());
            }
            if (MRNDataPrefetchConfig.INSTANCE.enablePlatformFetchBridgeType()) {
                jsonObject.put("fetchBridgeType", getFetchBridgeType());
            }

            jsonObject.put("supportVar", 1);

            // Scripts return these markers for null/undefined; execJS maps them back to a null result
            jsonObject.put("supportHook", 1);
            jsonObject.put("null", "pn_null");
            jsonObject.put("undefined", "pn_undefined");
        } catch (JSONException ignored) {
        }

        // Kept in its own try so an engine error is logged here. Otherwise execJS's catch would
        // take it and skip the script.
        try {
            getJSExecutor().injectGlobalJSObject("Platform", new Value(jsonObject));
        } catch (Exception e) {
            PrefetchLog.e(e);
        }
    }

    /**
     * Each query parameter becomes a property of the URL global. An empty URL object is injected
     * for a null uri or one without query parameters, so no earlier page's parameters remain.
     */
    private void injectURL(Uri uri) {
        if (uri != null) {
            Set<String> params = uri.getQueryParameterNames();
            // For example, ?id=5&from=home becomes {"id":"5","from":"home"}; for a repeated name,
            // Uri.getQueryParameter gives the first value.
            if (params.size() > 0) {
                try {
                    JSONObject urlObject = new JSONObject();
                    for (String p : params) {
                        urlObject.put(p, uri.getQueryParameter(p));
                    }
                    getJSExecutor().injectGlobalJSObject("URL", new Value(urlObject));
                } catch (JSONException e) {
                    PrefetchLog.e(e);
                }
            } else {
                getJSExecutor().injectGlobalJSObject("URL", new Value(new JSONObject()));
            }
        } else {
            getJSExecutor().injectGlobalJSObject("URL", new Value(new JSONObject()));
        }
    }

    /**
     * The JVM initialises this class once, on the first getInstance call, and does so
     * thread-safely.
     */
    private static class INNER_HOLDER {
        public static final PrefetchJsExecutor INSTANCE = new PrefetchJsExecutor();
    }

    /**
     * Once a level is cached, it is returned directly. Until then each call asks DeviceUtil and
     * caches any non-null answer as its string form. A null answer or a thrown error returns ""
     * and leaves the cache empty, so the next call tries again.
     */
    private String getDeviceLevel() {
        if (!TextUtils.isEmpty(sDeviceLevel)) {
            return sDeviceLevel;
        }
        try {
            DeviceUtil.LEVEL level = DeviceUtil.l(AppContextGetter.getContext());
            if (level != null) {
                sDeviceLevel = String.valueOf(level);
            }
        } catch (Throwable e) {
            FLog.e("PrefetchJsExecutor","getDeviceLevel",e);
        }
        if (sDeviceLevel == null){
            return "";
        }
        return sDeviceLevel;
    }

    /**
     * Returns the current MRN instance's fetch_bridge_type as a string, or "" when there is no
     * instance or the lookup throws.
     */
    private String getFetchBridgeType() {
        try {
            MRNInstance instance = MRNInstanceManager.getInstance().getCurrentInstance();
            if (instance != null) {
                return String.valueOf(instance.fetch_bridge_type);
            }
        } catch (Throwable e) {
            FLog.e("PrefetchJsExecutor", "getFetchBridgeType", e);
        }
        return "";
    }

    /**
     * Errors from PrefetchManager are logged and become null, which makes both window sizes fall
     * back to 0.
     */
    private Activity getCurrentActivity() {
        try {
            return PrefetchManager.getInstance().getCurrentActivity();
        } catch (Throwable e) {
            FLog.e("PrefetchJsExecutor", "getCurrentActivity", e);
        }
        return null;
    }

    /**
     * Height of the visible display frame divided by density. For example, top 80 and bottom 2400
     * at density 2.75 give 2320 / 2.75 ≈ 843.6. Returns 0 when there is no activity or window,
     * when the height is not positive, or when anything throws.
     */
    private float getWindowHeight() {
        try {
            final Activity activity = getCurrentActivity();
            if (activity != null) {
                if (activity.getWindow() != null) {
                    View window = activity.getWindow().getDecorView();
                    Rect rectangle = new Rect();
                    window.getWindowVisibleDisplayFrame(rectangle);
                    int windowHeight = rectangle.bottom - rectangle.top;
                    if (windowHeight > 0) {
                        return (float) windowHeight / activity.getResources().getDisplayMetrics().density;
                    }
                }
            }
        } catch (Throwable e) {
            FLog.e("PrefetchJsExecutor", "getWindowHeight", e);
        }
        return 0;
    }

    /**
     * Mirrors getWindowHeight using left and right; for example, 1080 px at density 3.0 gives
     * 360.0.
     */
    private float getWindowWidth() {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                if (activity.getWindow() != null) {
                    View window = activity.getWindow().getDecorView();
                    Rect rectangle = new Rect();
                    window.getWindowVisibleDisplayFrame(rectangle);
                    int windowWidth = rectangle.right - rectangle.left;
                    if (windowWidth > 0) {
                        return (float) windowWidth / activity.getResources().getDisplayMetrics().density;
                    }
                }
            }
        } catch (Throwable e) {
            FLog.e("PrefetchJsExecutor", "getWindowWidth", e);
        }
        return 0;
    }

    /**
     * Creating the engine ahead of time keeps that cost out of the first timed execJS or image
     * task, which would otherwise create it inside its wait.
     */
    public void preInitJSExecutor() {
        mJSHandler.post(new Runnable() {
            @Override
            public void run() {
                getJSExecutor();
            }
        });

    }

}
