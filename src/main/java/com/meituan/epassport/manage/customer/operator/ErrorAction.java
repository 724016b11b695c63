/*
 * Adapts an RxJava Action1 callback to OperatorPresenterImpl, so that any value emitted to the
 * error path reaches the presenter's onSubmitFailed handler.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OperatorPresenterImpl presenter;

    public ErrorAction(OperatorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object t) {
        // If PatchProxy reports a redirect for this method, accessDispatch handles the call and
        // the presenter is never notified.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "17bd81a2d7756c8e6881f503404feee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "17bd81a2d7756c8e6881f503404feee0");
            return;
        }
        // Callers must emit a Throwable here, because any other type makes this cast throw
        // ClassCastException.
        presenter.onSubmitFailed((Throwable)t);
    }
}
