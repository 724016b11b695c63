package com.meituan.epassport.manage.forgot.presenter;

import rx.functions.Action0;

/**
 * Sets the SMS presenter's loading state to the given flag when the SMS request is subscribed.
 */
public final class ShowSmsLoadingAction implements Action0 {
    private final SmsPresenter presenter;
    private final boolean loading;

    public ShowSmsLoadingAction(SmsPresenter presenter, boolean loading) {
        this.presenter = presenter;
        this.loading = loading;
    }

    @Override
    public void call() {
        presenter.setLoading(loading);
    }
}
