/*
 * Wraps a ModifyPasswordView as an RxJava Action0 that shows the loading indicator when run, used
 * as the doOnSubscribe hook of the password request.
 */
package com.meituan.epassport.manage.modifypassword;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class ShowLoadingAction implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ModifyPasswordView view;

    /**
     * Static factory. When PatchProxy reports a redirect, the redirect's returned Action0 is used
     * instead of a new instance.
     */
    public static Action0 of(ModifyPasswordView view) {
        Object[] objects = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "5cb2ff598878dc52e1c29a1b76b774ca", 4611686018427387904L)) {
            return (Action0) PatchProxy.accessDispatch(objects, null, redirect, true, "5cb2ff598878dc52e1c29a1b76b774ca");
        }
        return new ShowLoadingAction(view);
    }

    public ShowLoadingAction(ModifyPasswordView view) {
        this.view = view;
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b40952a53c71630745a1868b6e69de76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b40952a53c71630745a1868b6e69de76");
        } else {
            this.view.showLoading();
        }
    }
}
