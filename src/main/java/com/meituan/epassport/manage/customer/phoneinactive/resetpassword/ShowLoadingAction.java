/*
 * Rx Action0 that shows the view's loading indicator when it runs. PasswordResetPresenter attaches
 * it with doOnSubscribe so loading appears as each verify request is subscribed.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class ShowLoadingAction implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IResetPasswordView view;

    public ShowLoadingAction(IResetPasswordView view) {
        this.view = view;
    }

    /**
     * This factory is used by the presenter. When PatchProxy handles the call, the Action0 the
     * patch returns is used instead of a new ShowLoadingAction.
     */
    public static Action0 create(IResetPasswordView view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, true, "ce55e01ea89c54f772c271157e480148", 4611686018427387904L)?(Action0)PatchProxy.accessDispatch(args, (Object)null, redirect, true, "ce55e01ea89c54f772c271157e480148"):new ShowLoadingAction(view);
    }

    @Override
    public void call() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "d18e79544eb090d7389b7b8a1e83ca0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d18e79544eb090d7389b7b8a1e83ca0c");
        } else {
            // This runs on the thread that calls subscribe, the caller of verifyPassword2, because
            // doOnSubscribe sits after subscribeOn in the chain.
            this.view.showLoading();
        }
    }
}
