/*
 * RxJava action that forwards each emitted value, cast to Map, to the presenter's retryLogin. It
 * returns nothing, so it acts only through the presenter passed at construction.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Action1;

public final class AddAccountSuccessAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AddAccountPresenterImpl presenter;

    public AddAccountSuccessAction(AddAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        Object[] objects = new Object[]{o};
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "dc4b880cdaf6e7e28464c276cee4e8b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "dc4b880cdaf6e7e28464c276cee4e8b5");
        } else {
            // The proxy check above runs first, and if a patch claims this method, retryLogin is
            // not called. Values that are not a Map throw ClassCastException here.
            this.presenter.retryLogin((Map) o);
        }

    }
}
