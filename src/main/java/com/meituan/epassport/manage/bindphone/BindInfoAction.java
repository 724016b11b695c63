/*
 * Action1 adapter that casts each emitted value to a raw Map and hands it to the presenter's
 * resendNewSmsCode.
 */
package com.meituan.epassport.manage.bindphone;

import unnamed.BindPhonePresenter;
import java.util.Map;

import rx.functions.Action1;

public final class BindInfoAction implements Action1 {

    private final BindPhonePresenter presenter;

    public BindInfoAction(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object object) {
        presenter.resendNewSmsCode((Map) object);
    }
}
