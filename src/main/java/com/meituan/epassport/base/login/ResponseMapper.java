/*
 * Maps each EPassportApiResponse to the result of the account login presenter's
 * checkSsoResponse(), as one step in an RxJava chain. A static Robust hook can replace the mapping
 * at run time.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ResponseMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginPresenter presenter;

    public ResponseMapper(AccountLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object t) {
        Object[] args = {t};
        ChangeQuickRedirect changeQuickRedirect = ResponseMapper.changeQuickRedirect;
        // With a patch present, its return value becomes the mapped result instead of the
        // presenter's.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b288826836683a7a643f1764ce65f834", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b288826836683a7a643f1764ce65f834");
        }
        // An item of any other type throws ClassCastException here. A null item passes the cast
        // and reaches checkSsoResponse() as null.
        return presenter.checkSsoResponse((EPassportApiResponse)t);
    }
}
