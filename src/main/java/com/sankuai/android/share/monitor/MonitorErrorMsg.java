/*
 * Plain holder pairing an integer error code with a message; @Keep stops code shrinking from
 * removing or renaming it, and the constructor defers to a Robust patch when PatchProxy reports
 * one.
 */
package com.sankuai.android.share.monitor;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MonitorErrorMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;

    static {
        com.meituan.android.paladin.b.a(-3538813528837571135L);
    }

    public MonitorErrorMsg(int code, String message) {
        Object[] os = {new Integer(code), message};
        ChangeQuickRedirect changeQuickRedirect = MonitorErrorMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9238630)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9238630);
            return;
        }
        this.code = code;
        this.message = message;
    }

}
