package com.sankuai.merchant.selfsettled.block;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that runs the block's onDeleteClick and passes the clicked view through
 * unchanged.
 */
public final class ImageUploadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleImageUploadBlock blockView;

    public ImageUploadClickListener(SettleImageUploadBlock settleImageUploadBlock) {
        this.blockView = settleImageUploadBlock;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this call, only the patch runs and onDeleteClick is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d4637ee3529976e0be81f3aa3d323ed6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d4637ee3529976e0be81f3aa3d323ed6");
        } else {
            this.blockView.onDeleteClick(view);
        }
    }
}
