/*
 * Click handler for one drop-down row. It holds the adapter and the row position fixed when the
 * row was bound, and on a tap passes that position and the tapped view to the adapter's
 * selectItem, which does the range check, the dismissal and the callback.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DropDownAdapter adapter;
    /**
     * Fixed at bind time; a recycled row gets a new listener carrying its new position.
     */
    private final int position;

    public ItemClickListener(DropDownAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Object[] os = {v};
        ChangeQuickRedirect changeQuickRedirect = ItemClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9ba331603f77fd851f53fe5372ed9d5a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9ba331603f77fd851f53fe5372ed9d5a");
            return;
        }
        adapter.selectItem(position, v);
    }
}
