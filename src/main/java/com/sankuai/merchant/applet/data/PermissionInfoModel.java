/*
 * Wraps one int type value, given at construction and changeable later through setType.
 */
package com.sankuai.merchant.applet.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PermissionInfoModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;

    /**
     * Thanks to the else branch, type is only assigned when no hot-fix patch takes the call. A
     * patched constructor that does not set it leaves type at 0.
     */
    public PermissionInfoModel(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "0a184955b462b1cdc030a510a1b9f03d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "0a184955b462b1cdc030a510a1b9f03d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.type = type;
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
