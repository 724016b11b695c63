package com.sankuai.merchant.home.newmodule;

import android.support.annotation.NonNull;

import com.sankuai.merchant.home.model.OrderModelV2;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

/**
 * Hands the recent orders of one load to the module, telling it whether the load was a poll.
 */
public final class NoticeOrderDataListener implements SuccessListener<OrderModelV2> {
    private final NoticeOrderModule module;
    private final boolean polling;

    public NoticeOrderDataListener(NoticeOrderModule module, boolean polling) {
        this.module = module;
        this.polling = polling;
    }

    @Override
    public void onSuccess(@NonNull OrderModelV2 orderModel) {
        module.onOrderModelLoaded(polling, orderModel);
    }
}
