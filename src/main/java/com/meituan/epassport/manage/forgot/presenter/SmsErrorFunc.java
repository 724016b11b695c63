/*
 * Error-resume function for SmsPresenter's SMS request: it casts the error to Throwable and
 * returns handleSendError's replacement Observable.
 */
package com.meituan.epassport.manage.forgot.presenter;

import rx.functions.Func1;

public final class SmsErrorFunc implements Func1 {

    private final SmsPresenter presenter;

    public SmsErrorFunc(SmsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object o) {
        return presenter.handleSendError((Throwable) o);
    }
}
