/*
 * Wraps a CustomerFindView as an RxJava Action0 that calls showLoading; the presenter attaches it
 * with doOnSubscribe so loading appears when the account lookup starts.
 */
package com.meituan.epassport.manage.customer.find.byid;

import rx.functions.Action0;

public final class FindByIdLoadingAction implements Action0 {
    public final CustomerFindView view;

    private FindByIdLoadingAction(CustomerFindView view) {
        this.view = view;
    }

    public static Action0 create(CustomerFindView view) {
        return new FindByIdLoadingAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
