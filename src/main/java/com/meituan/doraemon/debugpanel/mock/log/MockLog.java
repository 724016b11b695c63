/*
 * Static logging facade for the mock panel. Each message goes to the native MCLog and also,
 * through the IMockLog proxy given to setProxy, to the JS side with a level. Until a non-null
 * proxy is set, inited returns false and the JS half of each call becomes a native error line
 * instead. i reports at "info"; w and both e overloads log natively as errors and report "error"
 * to JS.
 */
package com.meituan.doraemon.debugpanel.mock.log;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MockLog {
    public static final String TAG = "MockLog";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setProxy; sendToJS rechecks it on every call, so setting null again turns JS
     * output off.
     */
    public static IMockLog logProxy;

    static {
        b.a(7443545994948798691L);
    }

    public static void setProxy(IMockLog proxy) {
        logProxy = proxy;
    }

    public static boolean inited() {
        // When a Robust patch exists for this method, the call is forwarded to it and its result
        // used instead.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9427072)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9427072);
        }
        return logProxy != null;
    }

    public static void i(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 2346064)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 2346064);
            return;
        }
        MCLog.i(TAG, message);
        sendToJS("info", message);
    }

    public static void w(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 5296431)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 5296431);
            return;
        }
        MCLog.e(TAG, message);
        sendToJS("error", message);
    }

    public static void e(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 5594828)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 5594828);
            return;
        }
        MCLog.e(TAG, message);
        sendToJS("error", message);
    }

    public static void e(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, 8642766)) {
            PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, 8642766);
            return;
        }
        // The throwable goes only to the native code log; JS receives a fixed message with no
        // exception details.
        MCLog.codeLog(TAG, e);
        sendToJS("error", "出现了Crash问题");
    }

    private static void sendToJS(String level, String msg) {
        if (PatchProxy.isSupport(new Object[]{level, msg}, null, changeQuickRedirect, 1699057)) {
            PatchProxy.accessDispatch(new Object[]{level, msg}, null, changeQuickRedirect, 1699057);
            return;
        }
        if (logProxy != null) {
            logProxy.sendToJS(level, msg);
        } else {
            // The lost message is appended so it still appears in the native log.
            MCLog.e(TAG, "发送JS Log失败，需要初始化MockLog:" + msg);
        }
    }
}
