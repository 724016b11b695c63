/*
 * Unchecked exception for upgrade failures, offering the four usual RuntimeException constructor
 * forms. The static initializer calls a.c once with a fixed long when the class loads. Three
 * constructors let a Robust patch run after the superclass has stored the message and cause.
 */
package com.meituan.android.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpgradeException extends RuntimeException {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1560991794162420124L);
    }

    /**
     * This constructor has no patch hook, so a patch cannot take over the no-argument form.
     */
    public UpgradeException() {
    }

    public UpgradeException(String str) {
        super(str);
        Object[] args = {str};
        ChangeQuickRedirect redirect = UpgradeException.changeQuickRedirect;
        // Robust hotfix hook: a loaded patch may run in place of the constructor body
        if (PatchProxy.isSupport(args, this, redirect, 2475020)) {
            PatchProxy.accessDispatch(args, this, redirect, 2475020);
        }
    }

    public UpgradeException(String str, Throwable th) {
        // super has already fixed the message and cause before the hook runs, so a patch cannot
        // stop them being set.
        super(str, th);
        Object[] args = {str, th};
        ChangeQuickRedirect redirect = UpgradeException.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8958512)) {
            PatchProxy.accessDispatch(args, this, redirect, 8958512);
        }
    }

    public UpgradeException(Throwable th) {
        super(th);
        Object[] args = {th};
        ChangeQuickRedirect redirect = UpgradeException.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 555062)) {
            PatchProxy.accessDispatch(args, this, redirect, 555062);
        }
    }
}
