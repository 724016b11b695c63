/*
 * Click listener that passes two layouts fixed at construction, plus the clicked view, to the
 * block's selectMultiPicMode. Binding the pair here lets one block method serve different layout
 * pairs, because each listener instance carries its own pair.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaseBlockLayoutClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PoiHeadPicBaseBlock baseBlock;
    private final ConstraintLayout firstLayout;
    private final ConstraintLayout secondLayout;

    public BaseBlockLayoutClickListener(PoiHeadPicBaseBlock baseBlock, ConstraintLayout firstLayout, ConstraintLayout secondLayout) {
        this.baseBlock = baseBlock;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public void onClick(View view) {

        // A patch registered through changeQuickRedirect takes over the call. Otherwise the
        // layouts reach the block in the same first, second order the constructor received them.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aed15bd86e3e94855cb2ffac09c37a28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aed15bd86e3e94855cb2ffac09c37a28");
            return;
        }

        baseBlock.selectMultiPicMode(firstLayout, secondLayout, view);
    }
}
