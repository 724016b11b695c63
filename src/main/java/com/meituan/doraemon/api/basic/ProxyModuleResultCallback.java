/*
 * Wraps an IModuleResultCallback and passes fail and success results straight through to it. It
 * also holds the method name and metric monitor given at construction. A static helper joins a
 * code and a message into one text.
 */
package com.meituan.doraemon.api.basic;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.monitor.MCAPICallMetricMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProxyModuleResultCallback implements IModuleResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; fail and success then do nothing.
     */
    public IModuleResultCallback callback;
    public String methodName;
    public MCAPICallMetricMonitor mcAPICallMetricMonitor;

    static {
        a.c(-1000752401050760490L);
    }

    public ProxyModuleResultCallback(String methodName, IModuleResultCallback rawCallback, MCAPICallMetricMonitor mcAPICallMetricMonitor) {
        if (PatchProxy.isSupport(new Object[]{methodName, rawCallback, mcAPICallMetricMonitor}, this, changeQuickRedirect, 4058300)) {
            PatchProxy.accessDispatch(new Object[]{methodName, rawCallback, mcAPICallMetricMonitor}, this, changeQuickRedirect, 4058300);
        } else {
            this.methodName = methodName;
            this.callback = rawCallback;
            this.mcAPICallMetricMonitor = mcAPICallMetricMonitor;
        }
    }

    /**
     * Joins code and message with a dash, or gives the code alone when the message is null or
     * empty: (404, "not found") gives "404-not found", and (404, "") gives "404".
     */
    public static String buildMsg(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{code, message}, null, changeQuickRedirect, 12554822)) {
            return (String) PatchProxy.accessDispatch(new Object[]{code, message}, null, changeQuickRedirect, 12554822);
        }
        return !TextUtils.isEmpty(message) ? (code + "-" + message) : String.valueOf(code);
    }

    @Override
    public void fail(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{code, message}, this, changeQuickRedirect, 8451931)) {
            PatchProxy.accessDispatch(new Object[]{code, message}, this, changeQuickRedirect, 8451931);
        } else {
            // With no wrapped callback the failure is dropped without any error.
            if (this.callback != null) {
                this.callback.fail(code, message);
            }
        }
    }

    @Override
    public void success(IModuleMethodArgumentMap params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 7350592)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 7350592);
        } else {
            // The same params object is passed on unchanged.
            if (this.callback != null) {
                this.callback.success(params);
            }
        }
    }
}
