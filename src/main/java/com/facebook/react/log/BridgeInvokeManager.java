/*
 * Holds a global set of hooks for bridge activity: native-module method invocations, JavaScript
 * function calls, and view create and update events. Each kind has at most one listener, kept in a
 * static field. The on* dispatch methods forward their arguments to the current listener, or do
 * nothing when none is set. Registering again replaces the earlier listener.
 */
package com.facebook.react.log;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.paladin.Paladin;

public class BridgeInvokeManager {

    static {
        Paladin.record(2314258754369056365L);
    }
    public interface BridgeInvokeListener {
        void onInvoke(BaseJavaModule javaModule, String method, Object[] params);
    }

    public interface OnCallFunctionListener {
        void onCallFunction(CatalystInstance catalystInstance, String module, String method, Object[] params);
    }

    /**
     * One listener receives both create and update events.
     */
    public interface UIManagerListener {
        void onCreateView(ReactApplicationContext context, String viewName, int tag);

        void onUpdateView(ReactApplicationContext context, String viewName, int tag);
    }

    private static UIManagerListener sUiManagerListener = null;
    private static BridgeInvokeListener sBridgeInvokeListener = null;
    private static OnCallFunctionListener sOnCallFunctionListener = null;

    /**
     * A null argument is ignored, so a listener cannot be removed through any setter here. This
     * setter also controls onUpdateView, not only onCreateView.
     */
    public static void setUiManagerCreateViewListener(UIManagerListener listener) {
        if (listener != null) {
            sUiManagerListener = listener;
        }
    }

    public static void setBridgeInvokeListener(BridgeInvokeListener listener) {
        if (listener != null) {
            sBridgeInvokeListener = listener;
        }
    }

    public static void setOnCallFunctionListener(OnCallFunctionListener listener) {
        if (listener != null) {
            sOnCallFunctionListener = listener;
        }
    }

    public static void onBridgeInvoke(BaseJavaModule javaModule, String method, Object[] params) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if a setter runs in between.
        BridgeInvokeListener sSmashListener = sBridgeInvokeListener;
        if (sSmashListener != null) {
            sSmashListener.onInvoke(javaModule, method, params);
        }
    }

    public static void onCallFunction(CatalystInstance catalystInstance, String module, String method, Object[] params) {
        OnCallFunctionListener listener = sOnCallFunctionListener;
        if (listener != null) {
            listener.onCallFunction(catalystInstance, module, method, params);
        }
    }

    /**
     * Unlike onUpdateView, this method runs only when a UIManager listener has been registered.
     */
    public static void onCreateView(ReactApplicationContext context, String viewName, int tag) {
        UIManagerListener uiManagerListener = sUiManagerListener;
        if (uiManagerListener != null) {
            uiManagerListener.onCreateView(context, viewName, tag);
        }
    }

    public static void onUpdateView(ReactApplicationContext context, String viewName, int tag) {
        UIManagerListener uiManagerListener = sUiManagerListener;
        if (uiManagerListener != null) {
            uiManagerListener.onUpdateView(context, viewName, tag);
        }
    }
}
