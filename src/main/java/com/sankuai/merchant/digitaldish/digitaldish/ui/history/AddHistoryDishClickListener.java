/*
 * Forwards a click on a dish view to onItemClick of the DishViewHolder in
 * DigitalDishAddHistoryDishActivity. A Robust patch set on the static changeQuickRedirect field
 * can take the call over first.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddHistoryDishClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view holder that gets every click no patch handles, set once in the constructor.
     */
    private final DigitalDishAddHistoryDishActivity.DishViewHolder owner;

    public AddHistoryDishClickListener(DigitalDishAddHistoryDishActivity.DishViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // The clicked view is packed into a one-element array so that PatchProxy can hand the same
        // argument to a patch.
        Object[] objArr = new Object[1];
        objArr[0] = view;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a Robust patch is registered for this method, the patch runs instead and onItemClick
        // is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a299a3c9872db77a5722399312cd0d7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a299a3c9872db77a5722399312cd0d7a");
            return;
        }
        owner.onItemClick(view);
    }

}
