package com.meituan.epassport.base.login;

import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.robust.ChangeQuickRedirect;

public class MobileSwitchChecker {

    // Hotfix hook: when a patch is loaded, calls are dispatched to the patched implementation.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d940e35833f827f6b55422096991310b");
    }

    /**
     * The model is never read, so every input, null included, yields false.
     */
    public boolean isSwitchRequired(MobileSwitchResponse model) {
        return false;
    }

}
