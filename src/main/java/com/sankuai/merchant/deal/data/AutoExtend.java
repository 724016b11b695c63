/*
 * Holds one message string, read and written through getMsg and setMsg, which the constructor
 * presets to a default text unless PatchProxy takes over construction.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AutoExtend {
    static {
        a.c(-8830406063096767528L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String msg;

    public AutoExtend() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy.isSupport accepts the redirect, accessDispatch runs instead, the default
        // below is skipped, and msg stays null unless the dispatched code sets it.
        if (PatchProxy.isSupport(args, this, redirect, 16586317)) {
            PatchProxy.accessDispatch(args, this, redirect, 16586317);
        } else {
            this.msg = "延期成功\n自动延期关闭，项目到期下线";
        }
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
