/*
 * Immutable pairing of a password and a remember-password flag, set once in the constructor. The
 * class is final and has no setters.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public final class AccountSavingInfo {
    private String password;
    /**
     * Int flag of the same kind as AccountLoginInfo's rememberPwd, which that class sends as a
     * decimal string.
     */
    private int rememberPwd;

    static {
        PaladinResolver.register("97620d142272708d7892b066768feafc");
    }

    public AccountSavingInfo(String password, int rememberPwd) {
        Object[] args = {password, rememberPwd};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "234b630f7776916b8d28997d5a19a97e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "234b630f7776916b8d28997d5a19a97e");
            return;
        }
        this.password = password;
        this.rememberPwd = rememberPwd;
    }

    public String getPassword() {
        return password;
    }

    public int getRememberPwd() {
        return rememberPwd;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
