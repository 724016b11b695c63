/*
 * Wraps a CustomerFindView as an RxJava Action0 that calls showLoading; the presenter attaches it
 * with doOnSubscribe so loading appears when a submit starts.
 */
package com.meituan.epassport.manage.customer.find.byid;

import rx.functions.Action0;

public final class SubmitLoadingAction implements Action0 {

    public final CustomerFindView view;

    private SubmitLoadingAction(CustomerFindView view) {
        this.view = view;
    }

    public static Action0 create(CustomerFindView view) {
        return new SubmitLoadingAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
