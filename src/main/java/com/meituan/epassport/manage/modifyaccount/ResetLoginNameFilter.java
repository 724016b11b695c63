/*
 * Rx predicate that ties one presenter and one requested login to a single changeLoginName
 * request.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

// Updates the locally stored account data once the login name was changed; always passes the response on.
public final class ResetLoginNameFilter implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ModifyAccountPresenterImpl presenter;
    /**
     * Fixed when the request is built, so the stored data moves to the login that was actually
     * sent.
     */
    private final String newLogin;

    public ResetLoginNameFilter(ModifyAccountPresenterImpl presenter, String newLogin) {
        this.presenter = presenter;
        this.newLogin = newLogin;
    }

    @Override
    public Object call(Object apiResponse) {
        if (PatchProxy.isSupport(new Object[]{apiResponse}, this, changeQuickRedirect, false, "9ce2a45d02118400d6cf8bb477aae71e", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{apiResponse}, this, changeQuickRedirect, false, "9ce2a45d02118400d6cf8bb477aae71e");
        }
        // The Boolean returned by updateStoredAccount decides whether the response passes; the
        // cast assumes the stream emits EPassportApiResponse objects.
        return presenter.updateStoredAccount(newLogin, (EPassportApiResponse) apiResponse);
    }
}
