/*
 * Routes a View click to TabTodoFragment. Each click is forwarded with its View to
 * _lambda$showErrorView$6$TabTodoFragment, unless PatchProxy reports a redirect; in that case the
 * redirect handles the click and the fragment is not called.
 */
package com.sankuai.merchant.home.message.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * OnClickListener implementation for showErrorView
 */
public final class TabTodoErrorRetryListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TabTodoFragment fragment;

    public TabTodoErrorRetryListener(TabTodoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object[] objArray = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = TabTodoErrorRetryListener.changeQuickRedirect;
        // The clicked view is boxed into objArray so that a redirect receives the same argument
        // the fragment would.
        if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false, "f6a87499b59115aa545832b63454f3a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false, "f6a87499b59115aa545832b63454f3a7");
            return;
        }
        fragment._lambda$showErrorView$6$TabTodoFragment(view);
    }
}
