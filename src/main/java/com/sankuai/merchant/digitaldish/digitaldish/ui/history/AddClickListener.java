/*
 * Passes each view click on to the activity's onAddClick, unless the Robust patch hook takes the
 * click first.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for as long as the view keeps this listener.
     */
    private final DigitalDishAddHistoryDishActivity activity;

    public AddClickListener(DigitalDishAddHistoryDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If a patch is installed in changeQuickRedirect and claims this method, it handles the
        // click, and the activity is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6d0f505e42cd8dc923ad9e802cd299c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6d0f505e42cd8dc923ad9e802cd299c6");
            return;
        }
        activity.onAddClick(view);
    }
}
