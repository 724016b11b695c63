package com.meituan.android.mrn.debug.websocket;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.debug.websocket.message.MRTUtil;

/**
 * The JS side of the remote debugger panel: JS reports the start and end times of its bridge
 * method calls (module and method index), which the panel's MRT figure averages.
 */
public class MRNDebuggerBridgeModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNDebuggerBridgeModule";

    public MRNDebuggerBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void isRNDebuggerEnabled(Promise promise) {
        promise.resolve(MRNDebuggerPanelManager.isRNDebuggerEnabled());
    }

    @ReactMethod
    public void appendCallStartTime(int classIndex, int methodIndex, double startTime) {
        if (MRNDebuggerPanelManager.isRNDebuggerEnabled()) {
            MRTUtil.appendCallStartTime(classIndex, methodIndex, (long) startTime);
        }
    }

    @ReactMethod
    public void appendCallEndTime(int classIndex, int methodIndex, double endTime) {
        if (MRNDebuggerPanelManager.isRNDebuggerEnabled()) {
            MRTUtil.appendCallEndTime(classIndex, methodIndex, (long) endTime);
        }
    }
}
