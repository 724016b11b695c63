/*
 * Checked exception that carries a JavaScript error message, an optional cause, and the script's
 * own stack text as a plain string kept apart from the Java stack trace, which getStack returns.
 */
package com.meituan.msc.jse.devsupport;

import com.meituan.android.paladin.a;
import com.meituan.msc.jse.common.annotations.DoNotStrip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@DoNotStrip
public class JSException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3733363100556127730L);
    }

    public String mStack;
    @DoNotStrip
    public JSException(String message, String stack, Throwable e) {
        super(message, e);
        // If PatchProxy reports support, the dispatched code runs instead and the early return
        // skips the assignment, leaving mStack null unless that code sets it.
        if (PatchProxy.isSupport(new Object[]{message, stack, e}, this, changeQuickRedirect, 4717142)) {
            PatchProxy.accessDispatch(new Object[]{message, stack, e}, this, changeQuickRedirect, 4717142);
            return;
        }

        mStack = stack;
    }

    public JSException(String message, String stack) {
        super(message);
        if (PatchProxy.isSupport(new Object[]{message, stack}, this, changeQuickRedirect, 13250733)) {
            PatchProxy.accessDispatch(new Object[]{message, stack}, this, changeQuickRedirect, 13250733);
            return;
        }

        mStack = stack;
    }

    public String getStack() {
        return mStack;
    }
}
