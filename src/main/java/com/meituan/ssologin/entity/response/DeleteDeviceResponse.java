/*
 * Holds one message string, set through the constructor or setMsg and read back with getMsg.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeleteDeviceResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msg;

    static {
        b.a("d2c1d5296575a819526da09bd9978d2a");
    }

    /**
     * Stores msg as given, null included. If the patch path is taken, the return skips the
     * assignment and msg stays null unless the patch sets it.
     */
    public DeleteDeviceResponse(String msg) {
        Object[] os = {msg};
        ChangeQuickRedirect changeQuickRedirect = DeleteDeviceResponse.changeQuickRedirect;
        // Hot-patch hook: a loaded patch may replace this constructor's body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "b897ad1dc25e5c828ff2b4e7a2131335",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "b897ad1dc25e5c828ff2b4e7a2131335");
            return;
        }
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
