/*
 * Passes a click on a dish row to showCategoryPicker on the DishViewHolder of
 * DigitalDishCompleteDishActivity, with the clicked view. A Robust patch set on the static
 * changeQuickRedirect field can take the call over.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CompleteDishItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The row holder that opens the picker, bound once per instance.
     */
    private final DigitalDishCompleteDishActivity.DishViewHolder owner;

    public CompleteDishItemClickListener(DigitalDishCompleteDishActivity.DishViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // The clicked view is packed into a one-element array, the argument form PatchProxy
        // expects.
        Object[] objArr = new Object[1];
        objArr[0] = view;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a registered patch handles this call, showCategoryPicker is never reached.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5dd7e216a70c408101d4226ffcc05583", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5dd7e216a70c408101d4226ffcc05583");
            return;
        }
        // The clicked view goes along unchanged, so the holder knows which view raised the click.
        owner.showCategoryPicker(view);
    }

}
