package com.sankuai.merchant.home.newmodule;

import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;

/**
 * A failed load of the recent orders: the module schedules its next poll all the same.
 */
public final class NoticeOrderRefreshListener implements ErrorListener<ApiResponse.Error> {
    private final NoticeOrderModule module;

    public NoticeOrderRefreshListener(NoticeOrderModule module) {
        this.module = module;
    }

    @Override
    public void onError() {
        module.reloadOrders();
    }
}
