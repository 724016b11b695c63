/*
 * Click handler for one filter row: it keeps the adapter and the row position given at bind time
 * and forwards each click, with the clicked view, to FilterAdapter.selectItem.
 */
package com.sankuai.meituan.merchant.dawn.image.filter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FilterClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FilterAdapter adapter;
    /**
     * Fixed at construction, so it stays the index the row had when bound.
     */
    private final int position;

    public FilterClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a727d07d70216508d05da86d31fa0c47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a727d07d70216508d05da86d31fa0c47");
            return;
        }
        adapter.selectItem(position , v);
    }
}
