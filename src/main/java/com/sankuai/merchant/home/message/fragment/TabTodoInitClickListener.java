/*
 * Routes clicks on a view to TabTodoFragment. onClick passes the clicked View to
 * _lambda$initBaseView$5$TabTodoFragment, and the listener keeps only a final reference to the
 * fragment and no other state.
 */
package com.sankuai.merchant.home.message.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * OnClickListener implementation for initBaseView
 */
public final class TabTodoInitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TabTodoFragment fragment;

    public TabTodoInitClickListener(TabTodoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object[] objArray = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = TabTodoInitClickListener.changeQuickRedirect;
        // When PatchProxy reports a redirect registered in changeQuickRedirect for this method,
        // the call is dispatched there with the view and the fragment method is skipped.
        if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false, "c19c9b517da829dea67dda05a66b7caf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false, "c19c9b517da829dea67dda05a66b7caf");
            return;
        }
        fragment._lambda$initBaseView$5$TabTodoFragment(view);
    }
}
