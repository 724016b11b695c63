/*
 * Holds send-panel settings on top of the chatkit send panel config and adds a flag for whether
 * the default smiley set is used. The constructor and setSendPanelUIIconOrder first ask PatchProxy
 * whether a patch is registered for them; if one is, the patched version runs instead of the local
 * body.
 */
package com.sankuai.xm.ui.session.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.ChatKitSendPanelConfig;

public class SendPanelConfig extends ChatKitSendPanelConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to true only on the constructor's unpatched path; when a patch handles construction, it
     * keeps the Java default of false.
     */
    private boolean mUseDefaultSmiley;

    public SendPanelConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16628c63c59aeeb73e6ff4afb2bdacfd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16628c63c59aeeb73e6ff4afb2bdacfd", new Class[0], Void.TYPE);
        } else {
            mUseDefaultSmiley = true;
        }
    }

    public boolean isUseDefaultSmiley() {
        return mUseDefaultSmiley;
    }

    public void setUseDefaultSmiley(boolean useDefaultSmiley) {
        mUseDefaultSmiley = useDefaultSmiley;
    }

    /**
     * A pass-through that hands the boolean unchanged to the parent's setNormal.
     */
    @Deprecated
    public void setSendPanelUIIconOrder(boolean normal) {
        if (PatchProxy.isSupport(new Object[]{new Byte(normal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "851fa84bebae7c97df18f4b0679b8469", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(normal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "851fa84bebae7c97df18f4b0679b8469", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.setNormal(normal);
        }
    }
}
