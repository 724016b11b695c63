/*
 * Wraps one SafeKeyBoardHelper so that running this task calls its finishInput method, letting
 * that step be queued as an ordinary Runnable. As in the other runnables here, create and run go
 * through PatchProxy.accessDispatch when PatchProxy.isSupport accepts the call, and skip the
 * built-in body.
 */
package com.meituan.android.paybase.widgets.keyboard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KeyBoardFinishRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SafeKeyBoardHelper keyBoardHelper;

    public KeyBoardFinishRunnable(SafeKeyBoardHelper keyBoardHelper) {
        this.keyBoardHelper = keyBoardHelper;
    }

    /**
     * Static calls hand PatchProxy a null receiver and a true static flag, while run passes this
     * and false.
     */
    public static Runnable create(SafeKeyBoardHelper keyBoardHelper) {
        Object[] objArr = {keyBoardHelper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fd88e6085fc4f3698e74c5bd53278340",
                4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "fd88e6085fc4f3698e74c5bd53278340");
        }
        return new KeyBoardFinishRunnable(keyBoardHelper);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "de44061538d117cfa29cfee10170918f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                    "de44061538d117cfa29cfee10170918f");
        } else {
            // Each run calls finishInput again on the same helper.
            this.keyBoardHelper.finishInput();
        }
    }
}
