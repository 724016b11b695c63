/*
 * Calls showLoading on the given view each time it is invoked. It is passed to doOnSubscribe, so
 * it fires when the verify request is subscribed.
 */
package com.meituan.epassport.manage.customer.operator;

import rx.functions.Action0;

public final class ShowLoadingOnVerifyAction implements Action0 {

    public final OperatorView view;

    private ShowLoadingOnVerifyAction(OperatorView view) {
        this.view = view;
    }

    public static Action0 of(OperatorView view) {
        return new ShowLoadingOnVerifyAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
