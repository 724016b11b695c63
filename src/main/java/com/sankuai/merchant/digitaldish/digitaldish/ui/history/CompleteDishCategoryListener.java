/*
 * Links the add-category callback of CategoryManager to the DishViewHolder in
 * DigitalDishCompleteDishActivity by passing each added model to that holder's addCategory. The
 * static changeQuickRedirect field lets a Robust patch replace onAdded.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.util.CategoryManager;

/**
 * Callback from CategoryManager. A newly created category is handed to the owning view
 * holder.
 */
public final class CompleteDishCategoryListener implements CategoryManager.CategoryAddCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The holder that receives the category, fixed at construction, so each instance serves only
     * the one row it was created for.
     */
    private final DigitalDishCompleteDishActivity.DishViewHolder owner;

    public CompleteDishCategoryListener(DigitalDishCompleteDishActivity.DishViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdded(DigitalCategoryModel model) {

        Object[] objArr = new Object[1];
        objArr[0] = model;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A matching patch runs through accessDispatch with the same model, and the holder is then
        // not called at all.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c5088c6690f67c17808d6cd514bc3ede", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c5088c6690f67c17808d6cd514bc3ede");
            return;
        }
        // The model is forwarded as is, with no null check.
        owner.addCategory(model);
    }

}
