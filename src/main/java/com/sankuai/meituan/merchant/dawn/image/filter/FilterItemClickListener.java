/*
 * Forwards each click in the filter list to the AddFilterView that owns it, together with the
 * list's LinearLayoutManager, the clicked View, its FilterModel and its position. The listener
 * keeps no state beyond the two references fixed at construction, so one instance can serve every
 * item of one list.
 */
package com.sankuai.meituan.merchant.dawn.image.filter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.dawn.model.FilterModel;

public final class FilterItemClickListener implements FilterAdapter.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AddFilterView filterView;
    private final LinearLayoutManager layoutManager;

    public FilterItemClickListener(AddFilterView view, LinearLayoutManager linearLayoutManager) {
        this.filterView = view;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onItemClick(View view, FilterModel filterModel, int i) {
        Object[] objArr = {view, filterModel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a replacement for this method, the boxed arguments in objArr go to
        // accessDispatch instead, and handleFilterClick is not reached for this click.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0398005d4b982dac0cc854fdea81a4f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0398005d4b982dac0cc854fdea81a4f5");
        } else {
            this.filterView.handleFilterClick(this.layoutManager, view, filterModel, i);
        }
    }
}
