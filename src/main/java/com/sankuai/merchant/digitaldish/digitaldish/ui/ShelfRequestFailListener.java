/*
 * Shows a retry toast on the activity when the shelf change request fails; the dish model is left
 * unchanged.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui;

import unnamed.CompletionListener;
import unnamed.ToastUtils8;

class ShelfRequestFailListener implements CompletionListener {
    final ShelfConfirmListener confirmListener;

    ShelfRequestFailListener(ShelfConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onComplete() {
        ToastUtils8.show(confirmListener.toggleListener.activity, "操作失败，请重试");
    }
}
