/*
 * Gives static shortcuts into the NetworkLogCenter singleton: w hands one message to writeLog, and
 * send passes three strings to sendLog, with each call fetching getInstance afresh. Each method
 * first checks PatchProxy, and when a replacement is registered it forwards the call to it and
 * skips the NetworkLogCenter call.
 */
package com.dianping.base.push.pushservice.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetWorkLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetWorkLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b3754c12119b3ea5f61bfbccecdbf70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b3754c12119b3ea5f61bfbccecdbf70", new Class[0], Void.TYPE);
        }
    }

    public static void w(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "ab0e4925853da37046665f12b2560d1d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "ab0e4925853da37046665f12b2560d1d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The message is passed on unchanged, so null or empty input reaches writeLog as it is.
        NetworkLogCenter.getInstance().writeLog(message);
    }

    /**
     * The three strings go to NetworkLogCenter.sendLog unchanged and in the same order.
     */
    public static void send(String first, String second, String third) {
        if (PatchProxy.isSupport(new Object[]{first, second, third}, null, changeQuickRedirect, true, "60c58d1d5b05323c873f12a015f320f2", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second, third}, null, changeQuickRedirect, true, "60c58d1d5b05323c873f12a015f320f2", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            // This call sits in the else branch, so a call forwarded through PatchProxy never also
            // reaches sendLog.
            NetworkLogCenter.getInstance().sendLog(first, second, third);
        }
    }
}
