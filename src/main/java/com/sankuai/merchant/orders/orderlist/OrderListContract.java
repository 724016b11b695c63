/*
 * Contract between the order list screen and the code that loads its data. The view side exposes
 * the filter, page size and earliest notice timestamp, and receives fetched orders, polling and
 * push updates, new-order tip counts and error text. A second callback drives the loading
 * indicator and the refreshing state.
 */
package com.sankuai.merchant.orders.orderlist;

import android.support.annotation.StringRes;

import com.sankuai.merchant.orders.orderlist.model.FilterDataModel;
import com.sankuai.merchant.orders.orderlist.model.OrderFilterStatusModel;
import com.sankuai.merchant.orders.orderlist.model.OrderModel;

import java.util.List;

public interface OrderListContract {

    interface OrderListView {

        FilterDataModel getFilter();

        long getSmallestNoticeTimestamp();

        void updateOrdersByPolling(List<OrderModel.ItemsEntity> newOrders);

        void updateOrderBySharkPush(OrderModel.ItemsEntity entity);

        void updateTip(int newOrderCount);

        int getPageSize();

        void requestSuccess(List<OrderModel.ItemsEntity> data, boolean loadSuccess);

        void requestFail(String error);

        void setFilter(List<OrderFilterStatusModel> statuses);

        void setSmallestNoticeTimestamp(long timestamp);

        String getViewString(@StringRes int resId);
    }

    interface OrderListLoadingCallback {

        /**
         * 显示页面加载loading
         */
        void showLoading();

        void setRefreshing(boolean refreshing);

        void hideLoading();

    }
}
