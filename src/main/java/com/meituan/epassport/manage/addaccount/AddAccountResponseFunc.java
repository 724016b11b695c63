/*
 * Stateless RxJava mapping step that hands each API response to the presenter's static saveToken
 * and returns its result. The shared instance field lets callers reuse one object.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class AddAccountResponseFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Func1 instance = new AddAccountResponseFunc();

    @Override
    public Object call(Object o) {
        Object[] objects = new Object[]{o};
        // A registered patch takes precedence over saveToken; input that is not an
        // EPassportApiResponse throws ClassCastException.
        Object result = PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "c4ba84a73d471562a4e031807eb1573c", 4611686018427387904L) ? PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "c4ba84a73d471562a4e031807eb1573c") : AddAccountPresenterImpl.saveToken((EPassportApiResponse) o);
        return result;
    }
}
