package com.sankuai.merchant.orders.orderlist.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.ActionService;
import com.sankuai.merchant.orders.orderlist.OrderListContract;
import com.sankuai.merchant.orders.orderlist.TodoOrdersCountManager;
import com.sankuai.merchant.orders.orderlist.api.OrderApi;
import com.sankuai.merchant.orders.orderlist.model.FilterDataModel;
import com.sankuai.merchant.orders.orderlist.model.OrderFilterStatusModel;
import com.sankuai.merchant.orders.orderlist.model.OrderModel;
import com.sankuai.merchant.orders.orderlist.model.TodoCountModel;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.base.util.MerchantUiUtils;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ResultListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.StringUtils;

import java.util.List;

/**
 * The presenter of the to-do tab: a page of to-do orders of the chosen business, the to-do count
 * and the businesses for the tag row, then polling for changed to-do orders at the interval each
 * response returns. Nothing is requested unless a user service exists and isAsync() is true.
 */
public class TodoOrderListPresenter extends BaseOrderListPresenter
        implements com.sankuai.merchant.orders.orderlist.contract.OrderListPresenter {

    /**
     * Only moves forward, so a late reply cannot move the polling cursor back.
     */
    private long lastUpdateTime;
    private int pollingInterval;

    public TodoOrderListPresenter(OrderListContract.OrderListView view) {
        super(view);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        ActionService userService = MerchantEnv.getUserService();
        if (userService != null && userService.isAsync()) {
            //加载业务筛选item
            loadFilters();
        }
    }

    @Override
    public void loadOrders(boolean refresh) {
        refresh(refresh);
    }

    @Override
    public void refresh(boolean showLoading) {
        ActionService userService = MerchantEnv.getUserService();
        if (userService != null && userService.isAsync()) {
            requestOrders(showLoading);
            loadTodoOrderCount();
        }
    }

    /**
     * A business id of -1 (all businesses) or 0 (none chosen yet) takes every order.
     */
    @Override
    public boolean shouldUpdateOrder(OrderModel.ItemsEntity item) {
        if (item == null) {
            return false;
        }
        int bizId = view.getFilter().getBizId();
        return bizId == -1 || bizId == 0 || item.getBizId() == bizId;
    }

    @Override
    public void refreshOrderList() {
        ActionService userService = MerchantEnv.getUserService();
        if (userService != null && userService.isAsync()) {
            FilterDataModel filter = view.getFilter();
            new MerchantRequest<OrderModel>()
                    .setCall(OrderApi.getService().getTodoPollingOrdersV2(StringUtils.defaultIfBlank(filter.getPoiId(), "0"), lastUpdateTime, filter.getBizId(), SharkPushManager.isEnabled()))
                    .setSuccessListener(new SuccessListener<OrderModel>() {
                        @Override
                        public void onSuccess(@NonNull OrderModel result) {
                            view.updateOrdersByPolling(result.getItems());
                            onOrdersReplied(result);
                        }
                    })
                    .setErrorListener(new ResultListener<ApiResponse.Error>() {
                        @Override
                        public void onSuccess(@Nullable ApiResponse.Error result) {
                            scheduleRefresh(pollingInterval);
                        }

                        @Override
                        public void onError(Throwable t) {
                            scheduleRefresh(pollingInterval);
                        }
                    })
                    .execute();
        }
    }

    private void requestOrders(boolean showLoading) {
        if (showLoading) {
            view.setSmallestNoticeTimestamp(Long.MAX_VALUE);
        }
        FilterDataModel filter = view.getFilter();
        new MerchantRequest<OrderModel>()
                .setCall(OrderApi.getService().getTodoOrdersV2(StringUtils.defaultIfBlank(filter.getPoiId(), "0"), view.getSmallestNoticeTimestamp(), view.getPageSize(), filter.getBizId(), SharkPushManager.isEnabled()))
                .setSuccessListener(new SuccessListener<OrderModel>() {
                    @Override
                    public void onSuccess(@NonNull OrderModel result) {
                        view.requestSuccess(result.getItems(), result.isHasMore());
                        onOrdersReplied(result);
                    }
                })
                .setErrorListener(new ResultListener<ApiResponse.Error>() {
                    @Override
                    public void onSuccess(@Nullable ApiResponse.Error result) {
                        onAllOrdersError(result);
                        LogUtils2.logMessage("待处理订单列表请求失败：" + result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onRequestError(t);
                        LogUtils2.logMessage("待处理订单列表请求错误：" + t);
                    }
                })
                .execute();
    }

    private void onOrdersReplied(OrderModel result) {
        pollingInterval = result.getNextPollingInterval();
        if (result.getLastUpdateTime() > lastUpdateTime) {
            lastUpdateTime = result.getLastUpdateTime();
        }
        scheduleRefresh(pollingInterval);
    }

    private void loadTodoOrderCount() {
        new MerchantRequest<TodoCountModel>()
                .setCall(OrderApi.getService().getTodoOrderCountV2(StringUtils.defaultIfBlank(view.getFilter().getPoiId(), "0")))
                .setSuccessListener(new SuccessListener<TodoCountModel>() {
                    @Override
                    public void onSuccess(@NonNull TodoCountModel result) {
                        // the shared count is only updated when the filtered poi is the current one
                        if (MerchantUiUtils.getPoiId().equals(view.getFilter().getPoiId())) {
                            TodoOrdersCountManager.getInstance().updateTodoCount(result);
                        } else {
                            view.updateTip(result.getTodoOrderCnt());
                        }
                    }
                })
                .execute();
    }

    private void loadFilters() {
        new MerchantRequest<List<OrderFilterStatusModel>>()
                .setCall(OrderApi.getService().getFilter(StringUtils.defaultIfBlank(view.getFilter().getPoiId(), "0")))
                .setSuccessListener(new SuccessListener<List<OrderFilterStatusModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<OrderFilterStatusModel> result) {
                        view.setFilter(result);
                    }
                })
                .setErrorListener(new ResultListener<ApiResponse.Error>() {
                    @Override
                    public void onSuccess(@Nullable ApiResponse.Error result) {
                        onAllOrdersError(result);
                        LogUtils2.logMessage("待处理订单筛选项请求失败" + result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onRequestError(t);
                        LogUtils2.logMessage("待处理订单筛选项请求错误" + t);
                    }
                })
                .execute();
    }
}
