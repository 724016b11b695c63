package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards clicks to onAddClick on the block given at construction, passing the clicked view.
 * The final reference ties this listener to that one block.
 */
public final class HeadVideoSecondClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HeadVideoBlock headVideoBlock;

    public HeadVideoSecondClickListener(HeadVideoBlock headVideoBlock) {
        this.headVideoBlock = headVideoBlock;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bd0a0ef7d21f549139ee5007cd2f0c1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bd0a0ef7d21f549139ee5007cd2f0c1e");
            return;
        }
        headVideoBlock.onAddClick(view);
    }
}
