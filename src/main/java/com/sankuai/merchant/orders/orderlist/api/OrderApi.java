package com.sankuai.merchant.orders.orderlist.api;

import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The order list's requests: one OrderListApi, made on first use and shared.
 */
public final class OrderApi {
    private static final String BASE_URL = "https://merchant.example";
    private static volatile OrderListApi service;

    private OrderApi() {
    }

    public static OrderListApi getService() {
        if (service == null) {
            synchronized (OrderApi.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(OrderListApi.class, BASE_URL);
                }
            }
        }
        return service;
    }
}
