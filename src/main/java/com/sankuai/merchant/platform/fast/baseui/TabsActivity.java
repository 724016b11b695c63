/*
 * Abstract base for activities that use the baseui_tabs_activity layout on top of StackActivity.
 * It adds removeTabsView, which takes a given view out of the content view when that content view
 * is a ViewGroup.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public abstract class TabsActivity extends StackActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing when there is no content view or it is not a ViewGroup; ViewGroup.removeView
     * ignores a view that is not its child.
     */
    public void removeTabsView(View tabsView) {
        Object[] objArr = {tabsView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8255639)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8255639);
            return;
        }
        View contentView = getContentView();
        if (contentView == null || !(contentView instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) contentView).removeView(tabsView);
    }

    /**
     * Supplies this class's tabs layout in place of StackActivity's layout id.
     */
    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16089005) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16089005)).intValue() : com.meituan.android.paladin.a.d(R.layout.baseui_tabs_activity);
    }
}
