/*
 * Adapts an Rx error callback to the presenter: the Throwable passed to call goes to
 * ThirdBindPresenter.onBindError, which hides loading and shows the error on the view.
 */
package com.meituan.epassport.thirdparty.bindthirdinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class BindErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ThirdBindPresenter presenter;

    public BindErrorAction(ThirdBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy reports a replacement for this method, the call is handed to it and the
        // presenter is not notified.
        if (PatchProxy.isSupport(args, this, redirect, false, "161255baca090456f094b2214b5fc0a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "161255baca090456f094b2214b5fc0a3");
        } else {
            this.presenter.onBindError((Throwable) o);
        }

    }
}
