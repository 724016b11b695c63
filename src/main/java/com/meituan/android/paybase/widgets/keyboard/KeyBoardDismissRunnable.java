/*
 * Defers a dismissKeyBoard call on one SafeKeyBoardHelper until run() executes, so the request can
 * be passed wherever a Runnable is accepted. The static factory and run both check PatchProxy
 * first and fall through to the plain body only when no dispatch is taken.
 */
package com.meituan.android.paybase.widgets.keyboard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KeyBoardDismissRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SafeKeyBoardHelper keyBoardHelper;

    public KeyBoardDismissRunnable(SafeKeyBoardHelper keyBoardHelper) {
        this.keyBoardHelper = keyBoardHelper;
    }

    /**
     * When the call is diverted, the dispatched object is returned as the Runnable and no
     * KeyBoardDismissRunnable is built.
     */
    public static Runnable create(SafeKeyBoardHelper keyBoardHelper) {
        Object[] objArr = {keyBoardHelper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "89153b094b16ab1fb5991a339a33c6f7",
                4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "89153b094b16ab1fb5991a339a33c6f7");
        }
        return new KeyBoardDismissRunnable(keyBoardHelper);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cd4d05f6e3468168181bcdc210ed2c07",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                    "cd4d05f6e3468168181bcdc210ed2c07");
        } else {
            // The helper is fixed at construction; a null one throws NullPointerException here.
            this.keyBoardHelper.dismissKeyBoard();
        }
    }
}
