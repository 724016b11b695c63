/*
 * Wraps the presenter's submitBindPhone as an RxJava Action1, so each value the action receives is
 * cast to a Map of parameters and submitted through the presenter.
 */
package com.meituan.epassport.manage.bindphone;

import unnamed.BindPhonePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Action1;

public final class BindPhoneSuccessAction implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhonePresenter presenter;

    public BindPhoneSuccessAction(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch registered in changeQuickRedirect takes over the call, and the presenter is then
        // skipped.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c9d8d2befc381938a733818cf06bcb1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c9d8d2befc381938a733818cf06bcb1f");
            return;
        }
        // The cast is unchecked, so a value that is not a Map throws ClassCastException here.
        this.presenter.submitBindPhone((Map) o);
    }
}
