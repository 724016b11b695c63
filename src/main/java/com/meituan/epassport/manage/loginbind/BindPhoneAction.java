/*
 * Adapts an RxJava Action1 so each emitted value, cast to a Map, is passed to the presenter's
 * requestSms. The static changeQuickRedirect is shared state that PatchProxy checks before each
 * call.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Action1;

public final class BindPhoneAction implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPresenterImpl presenter;

    public BindPhoneAction(BindPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneAction.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, it handles the call and
        // requestSms is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f29a7a60127c44dad00e57b664c7e924", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f29a7a60127c44dad00e57b664c7e924");
        } else {
            presenter.requestSms((Map) params);
        }
    }

}
