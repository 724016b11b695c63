/*
 * Supplies placeholder Callback instances for callers that must pass a callback but have nothing
 * to do when it completes. Success or failure only writes an info line to IMLog. Both factories
 * first offer the call to PatchProxy and return its result when a redirect is registered.
 */
package com.sankuai.xm.im.notifier;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.utils.IMLog;

public class NotifyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1318482049940367619L);
    }

    /**
     * The argument only fixes the type T and is forwarded to the patch check; the returned
     * callback never reads it, and each call builds a new anonymous instance.
     */
    public static <T> Callback<T> getEmptyCallback(@NonNull T t) {
        Object[] params = {t};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 435892)) {
            return (Callback) PatchProxy.accessDispatch(params, null, redirect, 435892);
        }
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                IMLog.i("getEmptyCallbackInstance onSuccess");
            }

            @Override
            public void onFailure(int i, String str) {
                IMLog.i("getEmptyCallbackInstance onFailure");
            }
        };
    }

    public static Callback<Void> getVoidCallback() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 8513239)) {
            return (Callback) PatchProxy.accessDispatch(params, null, redirect, 8513239);
        }
        // Typed for Void results but logs the same messages as getEmptyCallback, so the two cannot
        // be told apart in the log.
        return new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                IMLog.i("getEmptyCallbackInstance onSuccess");
            }

            @Override
            public void onFailure(int i, String str) {
                IMLog.i("getEmptyCallbackInstance onFailure");
            }
        };
    }
}
