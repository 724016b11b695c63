/*
 * Click listener that passes the clicked view to the fragment's onNextClick, the same target
 * OperatorConfirmClickListener uses, so clicks through either listener reach one handler.
 */
package com.meituan.epassport.manage.customer.operator;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OperatorNextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OperatorAuthenticationFragment fragment;

    public OperatorNextClickListener(OperatorAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A redirect found by PatchProxy.isSupport takes the call, and the fragment is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0f605688e6c8a1e53f172a3685260f94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0f605688e6c8a1e53f172a3685260f94");
        } else {
            fragment.onNextClick(v);
        }
    }
}
