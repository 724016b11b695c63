/*
 * Click listener bound to one fixed list position that hands each click to the adapter's
 * selectItem, together with the clicked view.
 */
package com.sankuai.meituan.merchant.dawn.video.style;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StyleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final StyleAdapter adapter;
    /**
     * Set once at construction, so a listener created for one position keeps reporting that
     * position.
     */
    private final int position;

    public StyleClickListener(StyleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When the Robust patch proxy reports support for this call, the patched code handles the
        // click instead.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "833827155d8413e126759e95b32ab0f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "833827155d8413e126759e95b32ab0f0");
            return;
        }
        adapter.selectItem(position, v);
    }
}
