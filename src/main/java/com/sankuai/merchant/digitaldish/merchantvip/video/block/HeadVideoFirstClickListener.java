package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards clicks to onHeadImageClick on the block given at construction, passing the clicked view.
 * The reference is final, so one listener always serves one block.
 */
public final class HeadVideoFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HeadVideoBlock headVideoBlock;

    public HeadVideoFirstClickListener(HeadVideoBlock headVideoBlock) {
        this.headVideoBlock = headVideoBlock;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "92b70968faf154a59400777cfbe6544b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "92b70968faf154a59400777cfbe6544b");
            return;
        }
        headVideoBlock.onHeadImageClick(view);
    }
}
