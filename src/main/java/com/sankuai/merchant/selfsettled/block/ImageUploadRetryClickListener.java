package com.sankuai.merchant.selfsettled.block;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that runs the block's onAddLayoutClick and passes the clicked view through
 * unchanged.
 */
public final class ImageUploadRetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleImageUploadBlock blockView;

    public ImageUploadRetryClickListener(SettleImageUploadBlock settleImageUploadBlock) {
        this.blockView = settleImageUploadBlock;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this call, only the patch runs and onAddLayoutClick is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b94d05ee47edcb63f296a9b60950ce6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b94d05ee47edcb63f296a9b60950ce6");
        } else {
            this.blockView.onAddLayoutClick(view);
        }
    }
}
