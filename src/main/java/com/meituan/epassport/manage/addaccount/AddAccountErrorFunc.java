/*
 * Adapts a failed add-account call to the presenter's error handling. call casts the incoming
 * value to Throwable and returns whatever onLoginError yields for it, together with the request
 * parameters captured at construction.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class AddAccountErrorFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AddAccountPresenterImpl presenter;
    private final Map params;

    public AddAccountErrorFunc(AddAccountPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object o) {
        Object[] objects = new Object[]{o};
        // A patch registered through the proxy replaces onLoginError, and its dispatch result is
        // returned instead; an argument that is not a Throwable throws ClassCastException.
        Object result = PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "5c2175d669fb797317978220cdb65a64", 4611686018427387904L) ? PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "5c2175d669fb797317978220cdb65a64") : this.presenter.onLoginError(this.params, (Throwable) o);
        return result;
    }
}
