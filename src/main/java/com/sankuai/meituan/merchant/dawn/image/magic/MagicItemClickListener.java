/*
 * Routes clicks from the MarkTextAdapter list to AddMagicView.onMagicItemClick, passing the list's
 * LinearLayoutManager, the clicked View, its FilterModel and its index. The same FilterModel type
 * serves both this list and the filter list.
 */
package com.sankuai.meituan.merchant.dawn.image.magic;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.dawn.model.FilterModel;

public final class MagicItemClickListener implements MarkTextAdapter.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LinearLayoutManager layoutManager;
    private final AddMagicView magicView;

    public MagicItemClickListener(AddMagicView addMagicView, LinearLayoutManager linearLayoutManager) {
        this.magicView = addMagicView;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onItemClick(View view, FilterModel filterModel, int i) {
        Object[] objArr = {view, filterModel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The position is boxed with Integer.valueOf only because objArr is an Object array. When
        // PatchProxy reports a redirect, accessDispatch runs in place of the forwarding call
        // below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce728348ebfa0cdd38f9ad44059542eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce728348ebfa0cdd38f9ad44059542eb");
        } else {
            this.magicView.onMagicItemClick(this.layoutManager, view, filterModel, i);
        }
    }
}
