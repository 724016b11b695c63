/*
 * Receives a result from a ResultListener caller, casts it to DigitalCategoryModel and hands it to
 * the DishViewHolder of DigitalDishCompleteDishActivity as the chosen category. A Robust patch on
 * changeQuickRedirect can handle the call instead.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.digitaldish.listener.ResultListener;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;

public final class CompleteDishCategoryItemListener implements ResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishCompleteDishActivity.DishViewHolder owner;

    public CompleteDishCategoryItemListener(DigitalDishCompleteDishActivity.DishViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {

        Object[] objArr = new Object[1];
        objArr[0] = result;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered, accessDispatch runs it with the original result, and the
        // method returns without touching the holder.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b7842a9bac90c72e2440e57af2b7cd0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b7842a9bac90c72e2440e57af2b7cd0a");
            return;
        }
        // A result of another type throws ClassCastException here, while null passes the cast and
        // reaches onCategorySelected.
        owner.onCategorySelected((DigitalCategoryModel)result);
    }

}
