/*
 * IMockLog implementation that forwards mock log messages to a React Native JS context. The
 * constructor keeps a weak reference only when the given Context is a ReactContext. Otherwise, or
 * once that context is collected, sendToJS logs an error and drops the message. Each message
 * becomes JSON with id, timestamp, level and text, and is emitted through an RCTLog JS module
 * found by reflection.
 */
package com.meituan.doraemon.debugpanel.mock.log;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class MockLogProxy implements IMockLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak so holding this proxy does not keep the React context alive; null when a non-React
     * context was passed in.
     */
    public WeakReference<ReactContext> reactContext;

    static {
        b.a(-6797754364917611518L);
    }

    public MockLogProxy(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8268351)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8268351);
            return;
        }
        if (context instanceof ReactContext) {
            this.reactContext = new WeakReference<>((ReactContext) context);
        }

    }

    @Override
    public void sendToJS(String level, String msg) {

        if (PatchProxy.isSupport(new Object[]{level, msg}, this, changeQuickRedirect, 15734636)) {
            PatchProxy.accessDispatch(new Object[]{level, msg}, this, changeQuickRedirect, 15734636);
            return;
        }
        if (this.reactContext == null || this.reactContext.get() == null) {
            MCLog.e("RNMockLog", "未设置reactContext");
            return;
        }

        try {
            JSONObject receiveData = new JSONObject();
            receiveData.put("id", "nobi-test");
            receiveData.put("time", System.currentTimeMillis());
            receiveData.put("level", level);
            receiveData.put("msg", msg);

            // RCTLog is looked up reflectively so this module doesn't depend on MRN at compile time
            Class rctDeviceEventEmitter = Class.forName("com.meituan.android.mrn.utils.YellowBox$RCTLog");
            Method emit = rctDeviceEventEmitter.getMethod("logIfNoNativeHook", String.class, Object.class);
            // The level travels only inside the JSON payload; the first argument is always "info".
            // Any failure here, such as a missing class, a missing method or a JSON error, is
            // caught and logged, so sending never throws.
            emit.invoke(this.reactContext.get().getJSModule(rctDeviceEventEmitter), "info", receiveData.toString());

        } catch (Throwable th) {
            Log.e("RNMockLog", "发送JS失败", th);
        }
    }
}
