package com.sankuai.merchant.orders.orderlist.model;

import android.support.annotation.Keep;

/**
 * An order that a voice notice was for: the notice type and the order's row. Both stay null until
 * set.
 */
@Keep
public class OrderVoiceIdDataModel {
    private String type;
    private OrderModel.ItemsEntity data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrderModel.ItemsEntity getData() {
        return data;
    }

    public void setData(OrderModel.ItemsEntity data) {
        this.data = data;
    }
}
