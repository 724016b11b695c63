/*
 * Click listener bound to one layout that hands it and the clicked view to the static
 * PoiHeadPicBaseBlock.triggerLayoutClick. Because the call is static, only the layout is held and
 * no block instance is kept.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LayoutClickHandler implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ConstraintLayout layout;

    public LayoutClickHandler(ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        // A registered patch replaces the body and returns early. Otherwise the static call below
        // runs.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0642d8709b079417eac912f03ebfffd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0642d8709b079417eac912f03ebfffd5");
            return;
        }
        PoiHeadPicBaseBlock.triggerLayoutClick(layout, view);
    }
}
