/*
 * Click listener bound to one OperatorAuthenticationFragment, which is fixed at construction.
 * onClick either hands the view to a redirect registered in changeQuickRedirect or calls the
 * fragment, never both.
 */
package com.meituan.epassport.manage.customer.operator;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Routes confirm clicks to the fragment's onNextClick and passes the clicked view through
 * unchanged.
 */
public final class OperatorConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for as long as the listener lives, so a view that keeps this listener also keeps the
     * fragment reachable.
     */
    private final OperatorAuthenticationFragment fragment;

    public OperatorConfirmClickListener(OperatorAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "76a49e94a1d7a6eb2daf356f81f5cffd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "76a49e94a1d7a6eb2daf356f81f5cffd");
        } else {
            fragment.onNextClick(v);
        }
    }
}
