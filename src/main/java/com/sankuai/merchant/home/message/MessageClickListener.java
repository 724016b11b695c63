/*
 * Forwards each view click to the owning MessageActivity's handleClick, unless a PatchProxy
 * redirect takes over the call first.
 */
package com.sankuai.merchant.home.message;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MessageActivity activity;

    public MessageClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The arguments array is built before this check so that the same values can go to the
        // redirected body or stay on the normal path.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b9e0255531a18a76958898cf1be2e88e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b9e0255531a18a76958898cf1be2e88e");
        } else {
            this.activity.handleClick(view);
        }
    }
}
