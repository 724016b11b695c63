/*
 * Click listener bound to one tab position. A click calls TabIndicator.onTabClicked with the
 * stored index and the clicked view, unless a Robust patch runs instead.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so each tab needs its own listener instance; for example, tabs 0, 1
     * and 2 each get a separate one.
     */
    private final int index;
    private final TabIndicator tabIndicator;

    public TabClickListener(TabIndicator tabIndicator, int index) {
        this.tabIndicator = tabIndicator;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = TabClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "8f585fbc238e61e3bb0368c026578c9c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "8f585fbc238e61e3bb0368c026578c9c");
        } else {
            this.tabIndicator.onTabClicked(this.index, view);
        }
    }
}
