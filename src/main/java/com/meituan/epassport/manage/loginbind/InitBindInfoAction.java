/*
 * Action1 that passes each emitted value, cast to a Map, to the presenter's submitBind; the static
 * changeQuickRedirect lets PatchProxy intercept the call first.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Action1;

public final class InitBindInfoAction implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPresenterImpl presenter;

    public InitBindInfoAction(BindPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = InitBindInfoAction.changeQuickRedirect;
        // If PatchProxy claims the call, submitBind is not invoked for this value.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "82fac536bfdf3084ca73c021abb2fe7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "82fac536bfdf3084ca73c021abb2fe7a");
        } else {
            // A value that is not a Map makes this cast throw ClassCastException before submitBind
            // runs.
            presenter.submitBind((Map) params);
        }
    }

}
