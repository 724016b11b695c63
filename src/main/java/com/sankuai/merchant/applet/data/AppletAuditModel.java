/*
 * Holds one string value, data, which stays null until setData is called. The no-argument
 * constructor only runs the Robust patch check, so it adds nothing unless a patch is installed.
 */
package com.sankuai.merchant.applet.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AppletAuditModel {

    /**
     * Robust hot-fix hook: when a patch assigns this static, the PatchProxy checks in this class
     * route the call to the patched code instead of the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String data;

    public AppletAuditModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c673418178267ecf19221ca93096965c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c673418178267ecf19221ca93096965c", new Class[0], Void.TYPE);
        }
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
