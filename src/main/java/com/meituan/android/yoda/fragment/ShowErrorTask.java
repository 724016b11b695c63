/*
 * A Runnable that shows an error state on a BaseFragment by calling BaseFragment.showError with
 * the message and Error captured when it was built. Because the call happens only in run, the
 * display can be deferred to whichever thread or queue runs the task. Callers build it with
 * create, which goes through the Robust patch check, or with the constructor directly.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  展示错误state的Runnable
 */

public final class ShowErrorTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fields are final, so a task always shows the same fragment, message and error however
     * many times it runs.
     */
    private final BaseFragment fragment;
    private final String message;
    private final Error error;

    public ShowErrorTask(BaseFragment fragment, String message, Error error) {
        this.fragment = fragment;
        this.message = message;
        this.error = error;
    }

    public static Runnable create(BaseFragment fragment, String message, Error error) {
        Object[] objArr = {fragment, message, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // This is a static method, so the patch check passes null as the receiver and true for the
        // static flag.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        }
        return new ShowErrorTask(fragment, message, error);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        } else {
            BaseFragment.showError(this.fragment, this.message, this.error);
        }
    }
}
