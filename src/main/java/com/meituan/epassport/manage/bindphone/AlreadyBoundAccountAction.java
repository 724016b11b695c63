/*
 * Bridges an RxJava Action1 to the bind-phone presenter by passing each emitted value to
 * resendVerifyOldSms.
 */
package com.meituan.epassport.manage.bindphone;

import unnamed.BindPhonePresenter;
import java.util.Map;

import rx.functions.Action1;

public final class AlreadyBoundAccountAction implements Action1 {

    private final BindPhonePresenter presenter;

    public AlreadyBoundAccountAction(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object object) {
        // Any emitted value that is not a Map throws ClassCastException here.
        presenter.resendVerifyOldSms((Map) object);
    }
}
