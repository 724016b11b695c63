/*
 * Wraps another Callback and forwards each success or failure to it unchanged. When the wrapped
 * callback is null, the call does nothing, so callers can invoke this wrapper without their own
 * null check. The constructor and both forwarding methods first ask PatchProxy whether a redirect
 * exists for them. If one does, they dispatch to it and skip their own body.
 */
package com.sankuai.xm.base.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotNullCallback<T> implements Callback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor's own body and possibly null; both forwarding methods test
     * it before use.
     */
    private Callback<T> mTarget;

    public NotNullCallback(Callback<T> callback) {
        Object[] params = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "915b3b4783b7b693bdf31f8f5c4ccb0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "915b3b4783b7b693bdf31f8f5c4ccb0c");
        } else {
            this.mTarget = callback;
        }
    }

    @Override
    public void onSuccess(T data) {
        Object[] params = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f43269746779b4aa457e489829362b58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f43269746779b4aa457e489829362b58");
            // Returning here keeps the wrapped callback from also receiving the result when a
            // redirect handled it.
            return;
        }
        // Copied to a local so the null test and the call use the same reference.
        Callback<T> callback = this.mTarget;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailure(int code, String reason) {
        Object[] params = {Integer.valueOf(code), reason};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "8a24e8d12f0b54a71eece448342ad9d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "8a24e8d12f0b54a71eece448342ad9d3");
            return;
        }
        Callback<T> callback = this.mTarget;
        if (callback != null) {
            callback.onFailure(code, reason);
        }
    }
}
