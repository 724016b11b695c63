/*
 * Forwards a style selection from the style list's select callback to the AddStyleView it was
 * built with, passing the clicked view, filter model and position through unchanged.
 */
package com.sankuai.meituan.merchant.dawn.video.style;

import android.view.View;

import com.dianping.video.util.FilterManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StyleChangedForwarder implements StyleAdapter.OnStyleSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AddStyleView styleView;

    public StyleChangedForwarder(AddStyleView styleView) {
        this.styleView = styleView;
    }

    @Override
    public void onStyleSelected(View v, FilterManager.FilterModel styleModel, int position) {
        // When the Robust patch proxy reports support for this call, the patched code handles it
        // and the normal forwarding is skipped.
        if (PatchProxy.isSupport(new Object[]{v, styleModel, new Integer(position)}, this, changeQuickRedirect, false, "9d1e852e4c1405ef154ae4ed13e8b57b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, styleModel, new Integer(position)}, this, changeQuickRedirect, false, "9d1e852e4c1405ef154ae4ed13e8b57b");
            return;
        }
        this.styleView.dispatchStyleSelected(v, styleModel, position);
    }
}
