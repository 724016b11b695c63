/*
 * Action0 that calls showLoading on the held BindView each time it runs; submitBind attaches it
 * through doOnSubscribe, so loading appears whenever a bind request is subscribed.
 */
package com.meituan.epassport.manage.loginbind;

import rx.functions.Action0;

/**
 * Shows loading while the phone number is being bound.
 */
public final class BindPhoneLoadingAction implements rx.functions.Action0 {

    public final BindView view;

    private BindPhoneLoadingAction(BindView view) {
        this.view = view;
    }

    public static Action0 forView(BindView view) {
        return new BindPhoneLoadingAction(view);
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
