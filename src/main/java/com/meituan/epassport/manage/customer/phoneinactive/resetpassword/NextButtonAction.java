/*
 * Rx click action that forwards each event it receives to the fragment's onNextClicked.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class NextButtonAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CustomerResetPasswordFragment fragment;

    public NextButtonAction(CustomerResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        Object[] args = new Object[]{event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the call goes to the patch and the
        // fragment is not notified.
        if(PatchProxy.isSupport(args, this, redirect, false, "c189c713f77ffc3a971d3573724fd495", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c189c713f77ffc3a971d3573724fd495");
        } else {
            // Void has no instances, so the event must be null; any other object makes this cast
            // throw ClassCastException.
            this.fragment.onNextClicked((Void)event);
        }
    }
}
