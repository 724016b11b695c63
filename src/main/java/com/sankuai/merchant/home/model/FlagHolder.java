/*
 * Holds one boolean flag, set through the constructor and read either through isEnabled or the
 * public field.
 */
package com.sankuai.merchant.home.model;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlagHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("9221df849ab285363d9f6a6cbab1e1fe");
    }


    public boolean enabled;

    public FlagHolder(boolean enabled) {
        // When PatchProxy reports support, the call is handed to accessDispatch with the flag
        // passed as a Byte of 1 or 0, and the assignment below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12209168)){
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12209168);
            return;
        }
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
