/*
 * Routes JavaScript calls from Recce instances to a JsBridge2 kept per activity and per instance,
 * creating the map entry and the bridge on first use. The first dispatch for an untracked activity
 * runs initKnb. Once per process, initKnb runs any pending KNB init callback and registers
 * ActivityLifecycleListener. That listener then sends lifecycle strings back through
 * notifyLifecycle and removes an activity's entry when it is destroyed. Activity results and
 * permission results are fanned out to every non-null bridge of the activity, and activities with
 * no entry are ignored.
 */
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dianping.titans.js.BridgeManager;
import com.sankuai.meituan.android.knb.KNBInitCallback;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.CompatChecker;
import unnamed.JsBridge2;
import unnamed.JsCallback3;
import unnamed.RecceInstanceManager;
import unnamed.SchemeOpener;

/**
 * Keeps one JsBridge2 per Recce instance per Activity. The outer map is weak-keyed and
 * synchronized, so an activity that gets collected drops its bridges.
 */
public class KnbBridgeManager {
    public static boolean initialized = false;
    public static Map<Activity, Map<RecceInstanceManager, JsBridge2>> activityBridges = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Registered on the application once, by initKnb.
     */
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleListener();

    /**
     * Double-checked on initialized, with the second check under the JsBridge2 class lock, so
     * concurrent first dispatches register the lifecycle callbacks only once.
     */
    private static void initKnb(Context context) {
        if (initialized) {
            return;
        }

        synchronized (JsBridge2.class) {
            if (initialized) {
                return;
            }

            try {
                // 执行KNB初始化回调，执行后清除
                KNBInitCallback callback = KNBWebManager.getInitCallback();
                if (callback != null) {
                    callback.init(context);
                    KNBWebManager.setInitCallback(null);
                }

            } catch (Throwable e) {
            }

            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            // Set after registration even when the init callback threw, so neither step is
            // retried.
            initialized = true;
        }
    }


    /**
     * A null activity returns without calling the callback.
     */
    public static void dispatchJsCall(Activity activity, RecceInstanceManager instanceManager, String module, String method, String argString, JsCallback3 callback, boolean sync) {
        if (activity == null) {
            return;
        }

        //兼容首次KNB未初始化的情况时，在前面兜底初始化JSBridge
        try {
            if (BridgeManager.getJSBPerformer() == null) {
                KNBInitCallback callback1 = KNBWebManager.getInitCallback();
                if (callback1 != null) {
                    callback1.init(activity);
                    KNBWebManager.setInitCallback(null);
                }
            }
        } catch (Throwable throwable) {
        }

        Map<RecceInstanceManager, JsBridge2> bridges = activityBridges.get(activity);
        // An untracked activity gets its inner map here, and only from then on does the listener
        // handle its lifecycle events.
        if (bridges == null) {
            initKnb(activity.getApplicationContext());

            bridges = new HashMap<>();
            activityBridges.put(activity, bridges);
        }

        // There is one bridge per instance key, and later calls from the same instance reuse it.
        JsBridge2 bridge = bridges.get(instanceManager);
        if (bridge == null) {
            bridge = new JsBridge2(activity);
            bridges.put(instanceManager, bridge);
        }

        // When CompatChecker is enabled, the call goes through SchemeOpener, which is handed the
        // same bridge.
        if (CompatChecker.getInstance().isEnabled()) {
            SchemeOpener.dispatchAction(activity, bridge, instanceManager, module, method, argString, callback, sync);
        } else {
            bridge.dispatch(instanceManager, module, method, argString, callback, sync);
        }
    }

    /**
     * Class-synchronized; forwards the result to every non-null bridge of the activity.
     */
    public synchronized static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Map<RecceInstanceManager, JsBridge2> bridges = activityBridges.get(activity);
        if (bridges == null) {
            return;
        }

        for (JsBridge2 bridge : bridges.values()) {
            if (bridge == null) {
                continue;
            }

            bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    public synchronized static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Map<RecceInstanceManager, JsBridge2> bridges = activityBridges.get(activity);
        if (bridges == null) {
            return;
        }

        for (JsBridge2 bridge : bridges.values()) {
            if (bridge == null) {
                continue;
            }

            bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private static void notifyBridges(Activity activity, String lifecycle) {
        Map<RecceInstanceManager, JsBridge2> bridges = activityBridges.get(activity);
        if (bridges == null) {
            return;
        }

        for (JsBridge2 bridge : bridges.values()) {
            if (bridge == null) {
                continue;
            }

            bridge.notifyLifecycle(lifecycle);
        }
    }

    public static void notifyLifecycle(Activity activity, String lifecycle) {
        notifyBridges(activity, lifecycle);
    }

    /**
     * Returned as a raw Map, so callers cast it back to the typed map.
     */
    public static Map getActivityBridges() {
        return activityBridges;
    }
}
