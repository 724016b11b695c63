/*
 * Wraps a FindCategoryView in an Action0 that shows its loading state when invoked; the presenter
 * uses it as its doOnSubscribe hook.
 */
package com.meituan.epassport.manage.customerv2.verification;

import rx.functions.Action0;

public final class ShowLoadingAction implements Action0 {
    public final FindCategoryView view;

    private ShowLoadingAction(FindCategoryView view) {
        this.view = view;
    }

    public static Action0 create(FindCategoryView view) {
        return new ShowLoadingAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
