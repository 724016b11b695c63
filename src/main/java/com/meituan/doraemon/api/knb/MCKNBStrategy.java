/*
 * Runs KNB bridge methods for an MCContext page and keeps each bridge it creates alive under the
 * Activity that called it. invoke finishes KNB setup on first use, builds a KNBJsHost and
 * BridgeManager pair, and sends the bridge's JSON result either to JS as an event or to a module
 * result callback. It then records the pair in a shared WeakHashMap that is guarded by the class
 * monitor. Lifecycle callbacks, registered once on the Application, publish background and
 * foreground events to the recorded hosts and destroy the bridges when their Activity is
 * destroyed. Permission and activity results are forwarded to every bridge of the matching
 * Activity.
 */
package com.meituan.doraemon.api.knb;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.DeadSystemException;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.KNBJsHost;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.meituan.android.mrn.monitor.MRNBridgeErrorBean;
import com.meituan.android.mrn.monitor.MRNBridgeErrorReport;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBInitCallback;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class MCKNBStrategy {

    private static final String TAG = MCKNBStrategy.class.getSimpleName();
    /**
     * Maps each Activity to the bridge/host pairs created while it was current. Every invoke
     * appends one pair, and a list is cleared only when its Activity is destroyed. Weak keys let
     * an entry disappear if the Activity is collected without that callback.
     */
    private static WeakHashMap<Activity, List<Pair<BridgeManager, JsHost>>> bridgeMaintains;
    /**
     * Built when the class loads, but handed to the Application only on the first invoke, because
     * registering needs an Activity to reach getApplication.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
    /**
     * Set by the first invoke so that the init-callback attempt and the lifecycle registration run
     * once per process. It is read and written without taking the class monitor.
     */
    private static boolean hasRegistered = false;
    /**
     * Seed for genCallbackId. It starts at 1 and moves by 10 on each call.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("78ccb66710848d9950309f77db664d1f");
        // Both statics are prepared here so that invoke and the forwarding methods find a map and
        // a callback object ready before any Activity is seen.
        initMaintains();
        initLifecycleCallback();
    }

    /**
     * Replaces the map with a fresh empty one. Any recorded pairs are dropped without their
     * bridges being destroyed.
     */
    private static synchronized void initMaintains() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call is dispatched there and
        // the body is skipped. Each non-empty method in this class starts with the same check,
        // keyed by its own string.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0f6499e710892956f1b30133f2e6298b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0f6499e710892956f1b30133f2e6298b");
        } else {
            bridgeMaintains = new WeakHashMap();
        }
    }

    private static void initLifecycleCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "701cdce320917f894d8cf5b5c77b22ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "701cdce320917f894d8cf5b5c77b22ca");
            return;
        }
        // Only stop, resume and destroy do work. Stop and resume turn app-level visibility changes
        // into host events, and destroy releases the bridges.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // One flag shared by all activities. A stop sets it when the app is judged to be in
            // the background, and the next resume of any activity consumes it.
            private boolean isFromBackground = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Object[] objArr = {activity, bundle};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "311797a6636f5c00446bb5ba372cb177", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "311797a6636f5c00446bb5ba372cb177");
                    return;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Object[] objArr = {activity};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8d6aedf5971abb182aa426d120ec332", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8d6aedf5971abb182aa426d120ec332");
                    return;
                }
                // "foreground" is sent only after a stop judged the app backgrounded. For example,
                // if A stops because B opened over it, isBackground is false, so B's resume
                // publishes nothing. The flag is cleared afterwards, so a later plain resume stays
                // silent.
                if (this.isFromBackground) {
                    synchronized (MCKNBStrategy.class) {
                        if (bridgeMaintains != null && bridgeMaintains.containsKey(activity)) {
                            // Only hosts recorded under the resumed Activity receive the event, so
                            // hosts of other activities miss it.
                            for (Pair<BridgeManager, JsHost> pair : bridgeMaintains.get(activity)) {
                                JsHost host = pair.second;
                                if (host != null) {
                                    host.publish("foreground");
                                }
                            }
                        }
                    }
                    this.isFromBackground = false;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Object[] objArr = {activity};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37d76120a267814c50bfa117aadfeaf8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37d76120a267814c50bfa117aadfeaf8");
                    return;
                }
                // isBackground can throw from the system service calls. A failure is logged and
                // counted as background, so the hosts still get "background" and a later resume
                // still sends "foreground".
                try {
                    this.isFromBackground = MCKNBStrategy.isBackground(activity);
                } catch (Throwable throwable) {
                    MCLog.babel("BinderFail", throwable);
                    this.isFromBackground = true;
                }
                // Only hosts of the stopped Activity receive "background". Host entries that are
                // null are skipped.
                if (this.isFromBackground) {
                    synchronized (MCKNBStrategy.class) {
                        if (bridgeMaintains != null && bridgeMaintains.containsKey(activity)) {
                            for (Pair<BridgeManager, JsHost> pair : bridgeMaintains.get(activity)) {
                                JsHost host = pair.second;
                                if (host != null) {
                                    host.publish("background");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Object[] objArr = {activity};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c075f49e5bf3f4000491afccc5a1529", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c075f49e5bf3f4000491afccc5a1529");
                    return;
                }
                // Each bridge is destroyed and then the entry is removed. After that, no later
                // forwarded result or visibility event reaches a destroyed bridge.
                synchronized (MCKNBStrategy.class) {
                    if (bridgeMaintains != null && bridgeMaintains.containsKey(activity)) {
                        for (Pair<BridgeManager, JsHost> pair : bridgeMaintains.get(activity)) {
                            BridgeManager bridge = pair.first;
                            if (bridge != null) {
                                bridge.destory();
                            }
                        }
                        bridgeMaintains.remove(activity);
                    }
                }
            }
        };
    }

    /**
     * Returns "mcknb_" plus the counter after adding 10. The first call gives "mcknb_11", the next
     * "mcknb_21". AtomicInteger keeps ids distinct across threads.
     */
    public static String genCallbackId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "fb154db2c67f873f2f89125ed66bbc33", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "fb154db2c67f873f2f89125ed66bbc33");
        }
        int addAndGet = sNextGeneratedId.addAndGet(10);
        return "mcknb_" + addAndGet;
    }

    /**
     * Starts one KNB bridge call for the page's Activity. method, params and callbackId go to
     * BridgeManager.invoke. When continueCallback is true, results reach JS as events; otherwise
     * they go to callback. method, params and callbackId are also copied into every log and error
     * report.
     */
    public static void invoke(final MCContext mcContext, final String method, final String params, final String callbackId, final IModuleResultCallback callback, final boolean continueCallback) {
        Object[] objArr = {mcContext, method, params, callbackId, callback, (continueCallback ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "05030d005d878358170b9c047f96fc44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "05030d005d878358170b9c047f96fc44");
            return;
        }
        String initFailMessage = String.format("%s.invoke: getInitCallback null, method:%s params:%s callbackId:%s ", TAG, method, params, callbackId);
        String initSuccessMessage = String.format("%s.invoke: KNBBridge init success,", TAG);
        // Without a KNB environment, the pending init callback is run with the current Activity
        // and then cleared, so it runs at most once. If it was already cleared, only a message is
        // logged.
        if (KNBWebManager.getEnvironment() == null) {
            KNBInitCallback initCallback = KNBWebManager.getInitCallback();
            if (initCallback != null) {
                MCLog.i(String.format("%s hasRegistered:%s", initSuccessMessage, Boolean.valueOf(hasRegistered)));
                initCallback.init(mcContext.getActivity());
                KNBWebManager.setInitCallback((KNBInitCallback) null);
            } else {
                MCLog.i(String.format("%s hasRegistered:%s", initFailMessage, Boolean.valueOf(hasRegistered)));
            }
        }
        // On the first invoke the init callback is tried again, which just logs if it was already
        // consumed above. The lifecycle callbacks are then registered; the flag keeps that
        // registration from repeating.
        if (!hasRegistered) {
            hasRegistered = true;
            KNBInitCallback initCallback2 = KNBWebManager.getInitCallback();
            if (initCallback2 != null) {
                MCLog.i(String.format("%s hasRegistered:%s", initSuccessMessage, Boolean.valueOf(hasRegistered)));
                initCallback2.init(mcContext.getActivity());
                KNBWebManager.setInitCallback((KNBInitCallback) null);
            } else {
                MCLog.i(String.format("%s hasRegistered:%s", initFailMessage, Boolean.valueOf(hasRegistered)));
            }
            // Rebuilds the callback object if it is still null, so the Application never receives
            // a null listener.
            if (lifecycleCallbacks == null) {
                initLifecycleCallback();
            }
            mcContext.getActivity().getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // The host is bound to the calling Activity. Its only override answers capture requests
        // with a screenshot of that Activity's window, sent as JPEG.
        JsHost host = new KNBJsHost(mcContext.getActivity()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getCapture(String captureType, CaptureJsHandler.BitmapCallbackListener captureCallback) {
                Object[] objArr2 = {captureType, captureCallback};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "9d69d2508e2366070b05cd0c3b41f399", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "9d69d2508e2366070b05cd0c3b41f399");
                    return;
                }
                try {
                    captureCallback.onGetBitmap(MCKNBStrategy.getCaptureScreen(getActivity()), Bitmap.CompressFormat.JPEG);
                } catch (OutOfMemoryError e) {
                    captureCallback.onOOM();
                    String errorDetail = String.format("method:%s invokeParams:%s callbackId:%s captureType:%s", method, params, callbackId, captureType);
                    MRNBridgeErrorReport mRNBridgeErrorReport = MRNBridgeErrorReport.getInstance();
                    mRNBridgeErrorReport.reportError(new MRNBridgeErrorBean(Log.getStackTraceString(e), "MCKnb_invoke", true, errorDetail));
                }
            }
        };
        // Receives each result the bridge produces for this call. The result goes down one of
        // three paths: an event to JS, success on callback, or logging plus a failure.
        BridgeManager bridge = new BridgeManager(host, new JsCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void jsCallback(JSONObject jSONObject) {
                Object[] objArr2 = {jSONObject};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a941c579dc220020df429169ff39c02b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a941c579dc220020df429169ff39c02b");
                    return;
                }
                // Built before branching so that every error or log path carries the same call
                // details. A null result shows as an empty string.
                String callbackDetail = String.format("method:%s invokeParams:%s callbackId:%s jsCallbackResult:%s", method, params, callbackId, jSONObject == null ? "" : jSONObject.toString());
                // In event mode, callback is ignored. The event map always holds callbackId so JS
                // can match the result to its call, and holds the JSON text under "result" only
                // when one exists.
                if (continueCallback) {
                    if (mcContext.getContext() != null) {
                        IModuleMethodArgumentMap createMethodArgumentMapInstance = mcContext.getModuleArgumentFactory().createMethodArgumentMapInstance();
                        createMethodArgumentMapInstance.putString("callbackId", callbackId);
                        if (jSONObject != null) {
                            // Failing to add the result still lets the event go out, carrying only
                            // callbackId, after the error is logged and reported.
                            try {
                                createMethodArgumentMapInstance.putString("result", jSONObject.toString());
                            } catch (Throwable throwable) {
                                String errorMessage = MCKNBStrategy.TAG + " :knb putMap has error: " + throwable.getMessage();
                                MCLog.logan(errorMessage);
                                MRNBridgeErrorReport mRNBridgeErrorReport = MRNBridgeErrorReport.getInstance();
                                mRNBridgeErrorReport.reportError(new MRNBridgeErrorBean(errorMessage, "MCKnb_invoke", true, callbackDetail));
                            }
                        }
                        // The return value of emitEventMessageToJS is only logged, so a failed
                        // emit is not retried.
                        boolean emitEventMessageToJS = mcContext.emitEventMessageToJS("MRNKNBEvent", createMethodArgumentMapInstance);
                        MCLog.i(MCKNBStrategy.TAG + ":knb emitDeviceEventMessage :" + emitEventMessageToJS);
                        return;
                    }
                    // Without a context, the result is dropped and only logged.
                    MCLog.logan(MCKNBStrategy.TAG + ":knb reactContext is null");
                } else if (callback != null && jSONObject != null) {
                    IModuleMethodArgumentMap createMethodArgumentMapInstance2 = mcContext.getModuleArgumentFactory().createMethodArgumentMapInstance();
                    createMethodArgumentMapInstance2.append(jSONObject);
                    callback.success(createMethodArgumentMapInstance2);
                } else {
                    // A null callback cannot be told anything, so the case is only logged. A null
                    // result fails the callback with code -100 when one exists, and is logged
                    // either way.
                    if (callback == null) {
                        MCLog.logan(MCKNBStrategy.TAG + ":knb callback is null, " + callbackDetail);
                    }
                    if (jSONObject == null) {
                        if (callback != null) {
                            callback.fail(-100, "调用失败了");
                        }
                        MCLog.logan(MCKNBStrategy.TAG + ":knb result is null, " + callbackDetail);
                    }
                }
            }
        });
        // The pair is recorded after the call starts. This keeps the bridge reachable for
        // lifecycle, permission and activity-result forwarding until its Activity is destroyed.
        bridge.invoke(method, params, callbackId);
        addMaintain(mcContext.getActivity(), bridge, host);
    }

    /**
     * Hands a permission result to every bridge recorded for this Activity, in creation order.
     * Nothing happens for an Activity with no recorded bridges.
     */
    public static synchronized void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        synchronized (MCKNBStrategy.class) {
            Object[] objArr = {activity, Integer.valueOf(requestCode), permissions, grantResults};
            ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b69286fdd1c9a2639b1394eb933513cd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b69286fdd1c9a2639b1394eb933513cd");
            } else if (bridgeMaintains != null && bridgeMaintains.containsKey(activity)) {
                for (Pair<BridgeManager, JsHost> pair : bridgeMaintains.get(activity)) {
                    BridgeManager bridge = pair.first;
                    if (bridge != null) {
                        bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    /**
     * Hands an activity result to every bridge recorded for this Activity, in creation order.
     * Nothing happens when none are recorded.
     */
    public static synchronized void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        synchronized (MCKNBStrategy.class) {
            Object[] objArr = {activity, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent};
            ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1d5a3688085f843458ecb260b2fed0aa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1d5a3688085f843458ecb260b2fed0aa");
            } else if (bridgeMaintains != null && bridgeMaintains.containsKey(activity)) {
                for (Pair<BridgeManager, JsHost> pair : bridgeMaintains.get(activity)) {
                    BridgeManager bridge = pair.first;
                    if (bridge != null) {
                        bridge.onActivityResult(requestCode, resultCode, intent);
                    }
                }
            }
        }
    }

    /**
     * Appends one pair under the Activity and creates its list on first use. Duplicate pairs are
     * not filtered out.
     */
    private static synchronized void addMaintain(Activity activity, BridgeManager bridge, JsHost host) {
        synchronized (MCKNBStrategy.class) {
            Object[] objArr = {activity, bridge, host};
            ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a3b8d398a20f77fc2041275a756b9d58", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a3b8d398a20f77fc2041275a756b9d58");
                return;
            }
            if (bridge == null) {
                initMaintains();
            }
            if (!bridgeMaintains.containsKey(activity)) {
                bridgeMaintains.put(activity, new ArrayList());
            }
            // The host is stored next to its bridge because lifecycle events are published through
            // the host, while results and destruction go through the bridge.
            Pair create = Pair.create(bridge, host);
            bridgeMaintains.get(activity).add(create);
        }
    }

    /**
     * Reports whether the app should count as backgrounded. A missing ActivityManager,
     * KeyguardManager or process list returns true. Otherwise the process whose name equals the
     * package name is found, and true is returned if it is neither foreground nor visible, or if
     * the keyguard restricts input. For example, importance 100 with a locked screen gives true. A
     * null context, or no matching process, gives false.
     */
    public static boolean isBackground(Context context) throws DeadSystemException, NullPointerException {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e5589613b2f41784b15b40bd154d64f6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e5589613b2f41784b15b40bd154d64f6")).booleanValue();
        }
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager == null) {
                return true;
            }
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (keyguardManager == null || runningAppProcesses == null) {
                return true;
            }
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = it.next();
                // Only the first process whose name matches decides the answer. Any other
                // processes of the app are ignored.
                if (TextUtils.equals(next.processName, context.getPackageName())) {
                    // 100 = IMPORTANCE_FOREGROUND, 200 = IMPORTANCE_VISIBLE
                    boolean notForeground = !(next.importance == 100 || next.importance == 200);
                    boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
                    return notForeground || inKeyguardRestrictedInputMode;
                }
            }
        }
        return false;
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of its current size, using 4 bytes per pixel.
     * For example, 1080 by 1920 needs about 8.3 MB, which is why the host catches
     * OutOfMemoryError.
     */
    public static Bitmap getCaptureScreen(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = MCKNBStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "25504e696a5a510bffbd2e4228df0844", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "25504e696a5a510bffbd2e4228df0844");
        } else if (activity != null && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            Bitmap createBitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            decorView.draw(new Canvas(createBitmap));
            return createBitmap;
        } else {
            // Without an Activity or window, a 1 by 1 ALPHA_8 bitmap is returned, so callers
            // always receive a non-null bitmap.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
    }
}
