/*
 * Applies a confirmed shelf change. When the server reports success, it sets the dish's show flag
 * to the opposite of the captured state and refreshes its row in the adapter; otherwise it shows a
 * retry toast and leaves the model as it was.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui;

import android.support.annotation.NonNull;

import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOpResult;

import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;

class ShelfRequestSuccessListener implements SuccessCallback2<DigitalDishOpResult> {
    final ShelfConfirmListener confirmListener;

    ShelfRequestSuccessListener(ShelfConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(@NonNull DigitalDishOpResult data) {
        if (data.isSuccess()) {
            confirmListener.model.setShow(!confirmListener.show);
            confirmListener.toggleListener.adapter.updateDish(confirmListener.model);
        } else {
            ToastUtils8.show(confirmListener.toggleListener.activity, "操作失败，请重试");
        }
    }
}
