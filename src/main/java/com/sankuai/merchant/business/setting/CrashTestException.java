/*
 * Unchecked exception with an empty constructor and a message constructor, adding nothing else to
 * RuntimeException.
 */
package com.sankuai.merchant.business.setting;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrashTestException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3048549752173795724L);
    }

    public CrashTestException() {
    }

    public CrashTestException(String message) {
        // Java requires super(message) to come first, so the message is already set when the patch
        // guard runs.
        super(message);
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 12915063)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 12915063);
            return;
        }
    }
}
