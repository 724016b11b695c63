/*
 * Holds one layout and, on each click, passes it with the clicked view to the static
 * PoiHeadPicBaseBlock.triggerLayoutClick2. It differs from LayoutClickHandler only in which static
 * method it calls.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LayoutClickListener implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ConstraintLayout layout;

    public LayoutClickListener(ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        // Patch dispatch through changeQuickRedirect comes first and returns early, so
        // triggerLayoutClick2 runs only when no patch is installed.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c4f9fd8db2d480d759699f82631acb97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c4f9fd8db2d480d759699f82631acb97");
            return;
        }

        PoiHeadPicBaseBlock.triggerLayoutClick2(layout, view);
    }
}
