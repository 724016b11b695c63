/*
 * Binds a fixed image list to a click handler: each click calls DawnMainActivity.onContinueEdit
 * with the list captured at construction and the clicked view.
 */
package com.sankuai.meituan.merchant.dawn;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class ListItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;
    /**
     * This raw ArrayList is kept by reference, so changes made to the list after construction are
     * what onContinueEdit receives.
     */
    private final ArrayList images;

    public ListItemClickListener(DawnMainActivity activity, ArrayList images) {
        this.activity = activity;
        this.images = images;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "62560a7d08613900ad4dd5b501a37911", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "62560a7d08613900ad4dd5b501a37911");
        } else {
            this.activity.onContinueEdit(this.images, v);
        }
    }
}
