package com.sankuai.merchant.orders.orderlist.presenter;

import com.sankuai.merchant.orders.orderlist.OrderListContract;

/**
 * The presenter of the all-orders tab: {@link OrderListPresenter} (all orders with the time,
 * business and status filters) as the fragments' contract presents it.
 */
public class AllOrderListPresenter extends OrderListPresenter
        implements com.sankuai.merchant.orders.orderlist.contract.OrderListPresenter {

    public AllOrderListPresenter(OrderListContract.OrderListView view) {
        super(view);
    }

    @Override
    public void loadOrders(boolean refresh) {
        refresh(refresh);
    }
}
