/*
 * Handles the shelf toggle of a dish row. It reads whether the dish is shown, logs a click whose
 * event id depends on that state, and opens a confirm dialog whose message and positive button
 * offer taking the dish down or putting it up. The positive button carries a ShelfConfirmListener
 * with the state captured now; cancel has no handler.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui;

import android.view.Gravity;

import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import unnamed.DigitalDishAdapter;
import unnamed.MerchantStatistics;
import unnamed.ValueCallback2;

class ShelfToggleListener implements ValueCallback2<DigitalDishModel> {
    final DigitalDishMainActivity activity;
    final DigitalDishAdapter adapter;

    ShelfToggleListener(DigitalDishMainActivity activity, DigitalDishAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void accept(DigitalDishModel dishModel) {
        // Captured before the dialog opens; the confirm flow requests the opposite of this value.
        final boolean isOnline = dishModel.isShow();
        MerchantStatistics.writeClick(
                "merchant",
                activity,
                isOnline ? "b_zji772ck" : "b_hsbibech",
                null,
                "c_ehiq3jqp",
                null
        );
        String dialogMessage = isOnline ? "下架的菜品不会展示给用户，确定要下架该菜品吗" : "上架后菜品将会展示给用户，确定上架该菜品吗";
        String positiveButton = isOnline ? "下架" : "上架";
        new BaseDialog.Builder<>()
                .setMessage(dialogMessage)
                .setContentGravity(Gravity.LEFT)
                .addButtonText(positiveButton, 1, new ShelfConfirmListener(this, dishModel, isOnline))
                .addButtonText("取消", 0, null)
                .create()
                .show(activity);
    }
}
