/*
 * Confirm-button handler for a dish shelf change. It sends the dish with its show flag inverted
 * through modifyDish and hands the reply to ShelfRequestSuccessListener or
 * ShelfRequestFailListener, which reach the activity and adapter through toggleListener.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOpResult;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import unnamed.GsonProvider5;

class ShelfConfirmListener implements BaseDialog.ButtonClickListener {
    final ShelfToggleListener toggleListener;
    final DigitalDishModel model;
    /**
     * Show state the dish had when the dialog opened; the request asks for the opposite.
     */
    final boolean show;

    ShelfConfirmListener(ShelfToggleListener toggleListener, DigitalDishModel model, boolean show) {
        this.toggleListener = toggleListener;
        this.model = model;
        this.show = show;
    }

    @Override
    public void onClick4(BaseDialog dialog) {
        // The flag is flipped only for serialization, so the local model and its row keep the old
        // state until the server confirms.
        model.setShow(!show);
        final String jsonString = GsonProvider5.getGson().toJson(model);
        model.setShow(show); //恢复 show 字段
        new MerchantRequest<DigitalDishOpResult>(toggleListener.activity)
                .setApiCall(DigitalDishApi.getService().modifyDish(jsonString))
                .setSuccessCallback(new ShelfRequestSuccessListener(this))
                .setErrorListener(new ShelfRequestFailListener(this))
                .execute();
    }
}
