/*
 * Callback for an order row, with one method for a click on the entry and one for a changed entry.
 */
package com.sankuai.merchant.orders.orderlist;

import com.sankuai.merchant.orders.orderlist.model.OrderModel;

public interface OrderItemCallback {
    void onItemClick(OrderModel.ItemsEntity entity);

    void onItemChange(OrderModel.ItemsEntity result);
}
