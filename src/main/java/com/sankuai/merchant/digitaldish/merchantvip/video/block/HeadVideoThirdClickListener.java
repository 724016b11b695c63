package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards clicks to onPlayNumClick on the block given at construction, passing the clicked
 * view. The final reference ties this listener to that one block.
 */
public final class HeadVideoThirdClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HeadVideoBlock headVideoBlock;

    public HeadVideoThirdClickListener(HeadVideoBlock headVideoBlock) {
        this.headVideoBlock = headVideoBlock;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "35a12b53dbbb91d074d800724cc6c209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "35a12b53dbbb91d074d800724cc6c209");
            return;
        }
        headVideoBlock.onPlayNumClick(view);
    }
}
