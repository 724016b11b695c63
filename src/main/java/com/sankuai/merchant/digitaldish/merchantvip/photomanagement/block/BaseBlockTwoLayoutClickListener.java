/*
 * Same shape as BaseBlockLayoutClickListener, but it routes the click to selectBigPicMode. The two
 * layouts fixed at construction and the clicked view go to the block given at construction.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaseBlockTwoLayoutClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PoiHeadPicBaseBlock baseBlock;
    private final ConstraintLayout firstLayout;
    private final ConstraintLayout secondLayout;

    public BaseBlockTwoLayoutClickListener(PoiHeadPicBaseBlock baseBlock, ConstraintLayout firstLayout, ConstraintLayout secondLayout) {
        this.baseBlock = baseBlock;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public void onClick(View view) {

        // If a patch is installed through changeQuickRedirect, it handles the click and
        // selectBigPicMode is not called. The layout fields are final, so every click sends the
        // same pair.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0df7d661ea4057eea9d0e0f9715f7175", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0df7d661ea4057eea9d0e0f9715f7175");
            return;
        }
        baseBlock.selectBigPicMode(firstLayout, secondLayout, view);
    }
}
