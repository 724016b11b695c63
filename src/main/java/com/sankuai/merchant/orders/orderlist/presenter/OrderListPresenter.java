/*
 * Fetches merchant orders, filter options and a to-do count from OrderApi and pushes the results
 * into an OrderListContract.OrderListView, whose FilterDataModel supplies the request parameters.
 * showLoading first loads filter options, and refresh loads a page of orders plus the to-do count.
 * A successful page load schedules refreshOrderList, which then keeps polling for changes and
 * rescheduling itself. The page load and the poll callbacks share the polling watermark
 * lastUpdateTime and the interval pollingInterval. Every network call here is skipped unless
 * MerchantEnv supplies a user service whose isAsync() is true, and a blank poi id is always sent
 * as "0".
 */
package com.sankuai.merchant.orders.orderlist.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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
 * Relies on BaseOrderListPresenter for the view field and for the scheduleRefresh,
 * onAllOrdersError and onRequestError helpers.
 */
public class OrderListPresenter extends BaseOrderListPresenter {

    /**
     * Hook checked at the top of every method and callback through PatchProxy.isSupport; when it
     * reports support, the call goes to PatchProxy.accessDispatch and the rest of that body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Server update watermark sent with each poll, starting at 0 and only moving forward: at 500,
     * a response carrying 480 leaves it at 500, and one carrying 620 raises it to 620.
     */
    private long lastUpdateTime;
    /**
     * Delay last returned in nextPollingInterval, reused when a poll fails; it stays 0 until the
     * first successful page or poll, so a poll failing before then reschedules with 0.
     */
    private int pollingInterval;

    static {
        b.a("ff7600aa218d77d52510e8233ae405a5");
    }

    public OrderListPresenter(OrderListContract.OrderListView view) {
        super(view);
        // The dispatch can only follow super(view), which Java runs first, so the view is always
        // stored in the base class.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "17412c49957e85497dc874fe803a0aff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "17412c49957e85497dc874fe803a0aff");
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "000c519ef4993e77f46714e258d53572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "000c519ef4993e77f46714e258d53572");
            return;
        }
        // The base loading state is shown before the filter request goes out; with a null or
        // non-async user service the filter options are never requested.
        super.showLoading();

        ActionService userService = MerchantEnv.getUserService();
        if (userService != null && userService.isAsync()) {
            //加载筛选item
            loadFilters();
        }
    }

    @Override
    public void refresh(boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7de62cf28d7822fa45a20e9debc734dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7de62cf28d7822fa45a20e9debc734dd");
            return;
        }
        // The page request and the to-do count request are sent together and complete
        // independently; showLoading only reaches loadOrders, where it decides whether the paging
        // cursor is reset.
        ActionService userService = MerchantEnv.getUserService();
        if (userService != null && userService.isAsync()) {
            //加载订单数据
            loadOrders(showLoading);
            loadTodoOrderCount();
        }
    }

    @Override
    public boolean shouldUpdateOrder(OrderModel.ItemsEntity item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "30bd1937ea349296e2c8af2fd8d98975", 4611686018427387904L)) {
            // The dispatched result is unboxed and returned in place of the filter check below.
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "30bd1937ea349296e2c8af2fd8d98975");
        }
        // A null item is never accepted as an update.
        if (item == null) {
            return false;
        }

        FilterDataModel filter = view.getFilter();
        // Each filter field is a wildcard at its unset value, which is 0 for either date bound and
        // -1 for status or business id, and both date bounds are inclusive. Example: with start
        // 100, end 0, status -1 and biz 3, an item at timestamp 150 with biz 3 passes, but one at
        // 99 or one with biz 2 fails.
        return (filter.getStartDate() == 0 || item.getNoticeTimestamp() >= filter.getStartDate())
                && (filter.getEndDate() == 0 || item.getNoticeTimestamp() <= filter.getEndDate())
                && (filter.getStatusId() == -1 || item.getStatusId() == filter.getStatusId())
                && (filter.getBizId() == -1 || item.getBizId() == filter.getBizId());
    }

    @Override
    public void refreshOrderList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cebf68efa17185e6b0354e73c886e372", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cebf68efa17185e6b0354e73c886e372");
            return;
        }
        ActionService userService = MerchantEnv.getUserService();
        if (userService != null && userService.isAsync()) {
            // Polls with the current filters and lastUpdateTime; a blank poi id is sent as "0". A
            // failed poll schedules the next one at the last interval.
            FilterDataModel filter = view.getFilter();
            new MerchantRequest<OrderModel>()
                    .setCall(OrderApi.getService().getAllPollingOrdersV2(StringUtils.defaultIfBlank(view.getFilter().getPoiId(), "0"), lastUpdateTime, filter.getStartDate(), filter.getEndDate(), filter.getBizId(), filter.getStatusId(), SharkPushManager.isEnabled()))
                    .setSuccessListener(new SuccessListener<OrderModel>() {

                        @Override
                        public void onSuccess(@NonNull OrderModel result) {
                            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "08cfdfd279bd3d82db7af47024b0681c", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "08cfdfd279bd3d82db7af47024b0681c");
                                return;
                            }
                            // Polled items go to updateOrdersByPolling rather than requestSuccess;
                            // the interval and watermark then update the same way as in
                            // loadOrders, and each successful poll schedules the next.
                            view.updateOrdersByPolling(result.getItems());
                            pollingInterval = result.getNextPollingInterval();
                            if (result.getLastUpdateTime() > lastUpdateTime) {
                                lastUpdateTime = result.getLastUpdateTime();
                            }
                            scheduleRefresh(pollingInterval);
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


    //应用筛选结果
    private void applyFilter(List<OrderFilterStatusModel> filterList) {
        if (PatchProxy.isSupport(new Object[]{filterList}, this, changeQuickRedirect, false, "bf5ce389678639c82c01f7db26aa99d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filterList}, this, changeQuickRedirect, false, "bf5ce389678639c82c01f7db26aa99d1");
            return;
        }

        // Hands the server's option list to the view unchanged; an empty list is passed through as
        // well.
        view.setFilter(filterList);
    }

    private void loadOrders(boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3c2cf2f22e3949947c82173e8eb13457", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3c2cf2f22e3949947c82173e8eb13457");
            return;
        }

        // A loading refresh resets the view's smallest-notice-timestamp cursor to Long.MAX_VALUE
        // before the request below reads it. When showLoading is false, the view's current cursor
        // is sent together with getPageSize().
        if (showLoading) {
            view.setSmallestNoticeTimestamp(Long.MAX_VALUE);
        }

        FilterDataModel filter = view.getFilter();
        new MerchantRequest<OrderModel>()
                .setCall(OrderApi.getService().getAllOrdersV2(StringUtils.defaultIfBlank(view.getFilter().getPoiId(), "0"), view.getSmallestNoticeTimestamp(), view.getPageSize(), filter.getStartDate(), filter.getEndDate(), filter.getBizId(), filter.getStatusId(), SharkPushManager.isEnabled()))
                .setSuccessListener(new SuccessListener<OrderModel>() {

                    @Override
                    public void onSuccess(@NonNull OrderModel result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "48fac0f096f66cfc5a524bb5ec1ee9bc", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "48fac0f096f66cfc5a524bb5ec1ee9bc");
                            return;
                        }
                        // Along with refreshOrderList's own callbacks, this success path is the
                        // only place in this class that calls scheduleRefresh, so it is what
                        // starts the polling cycle.
                        view.requestSuccess(result.getItems(), result.isHasMore());
                        pollingInterval = result.getNextPollingInterval();
                        if (result.getLastUpdateTime() > lastUpdateTime) {
                            lastUpdateTime = result.getLastUpdateTime();
                        }
                        scheduleRefresh(pollingInterval);
                    }
                })
                .setErrorListener(new ResultListener<ApiResponse.Error>() {

                    @Override
                    public void onSuccess(@Nullable ApiResponse.Error result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "eb03770aed1a85512adddb865d95d41b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "eb03770aed1a85512adddb865d95d41b");
                            return;
                        }
                        // A server error is passed to the base helper and logged, and no refresh
                        // is scheduled here.
                        onAllOrdersError(result);
                        LogUtils2.logMessage("全部订单列表请求失败：" + result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "736dbd44ecc5495d3792df135f4958a2", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "736dbd44ecc5495d3792df135f4958a2");
                            return;
                        }
                        // A transport failure goes to onRequestError and the log; like the
                        // server-error path, it schedules no refresh.
                        onRequestError(t);
                        LogUtils2.logMessage("全部订单列表请求错误：" + t);
                    }
                })
                .execute();
    }

    private void loadTodoOrderCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a334e081bc97dab09b7172c4ea21de2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a334e081bc97dab09b7172c4ea21de2");
            return;
        }

        // With no error listener, a failed count request changes neither the shared count nor the
        // view's tip.
        new MerchantRequest<TodoCountModel>()
                .setCall(OrderApi.getService().getTodoOrderCountV2(StringUtils.defaultIfBlank(view.getFilter().getPoiId(), "0")))
                .setSuccessListener(new SuccessListener<TodoCountModel>() {

                    @Override
                    public void onSuccess(@NonNull TodoCountModel result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "064e066d4ceed481cf6d7137eefa7efa", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "064e066d4ceed481cf6d7137eefa7efa");
                            return;
                        }
                        // the shared count is only updated when the filtered poi is the current one
                        if (StringUtils.defaultIfBlank(view.getFilter().getPoiId(), "0").equals(MerchantUiUtils.getPoiId())) {
                            TodoOrdersCountManager.getInstance().updateTodoCount(result);
                        } else {
                            view.updateTip(result.getTodoOrderCnt());
                        }
                    }
                })
                .execute();
    }

    //加载筛选item
    private void loadFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6dc5963c226b62b1043c9ced4a296a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6dc5963c226b62b1043c9ced4a296a7");
            return;
        }
        // Only the poi id is sent, so the options do not depend on the current date, status or
        // business filter.
        new MerchantRequest<List<OrderFilterStatusModel>>()
                .setCall(OrderApi.getService().getFilter(StringUtils.defaultIfBlank(view.getFilter().getPoiId(), "0")))
                .setSuccessListener(new SuccessListener<List<OrderFilterStatusModel>>() {

                    @Override
                    public void onSuccess(@NonNull List<OrderFilterStatusModel> result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "32d422998691e23992f942b8c2d98ee1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "32d422998691e23992f942b8c2d98ee1");
                            return;
                        }
                        // Options are applied only on success; a failed request leaves the view's
                        // existing options in place.
                        applyFilter(result);
                    }
                })
                .setErrorListener(new ResultListener<ApiResponse.Error>() {

                    @Override
                    public void onSuccess(ApiResponse.Error result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "1085999a022dbc8024b48c3c66a3533a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "1085999a022dbc8024b48c3c66a3533a");
                            return;
                        }
                        // Uses the same error helpers as the page load and differs only in the log
                        // message, so a filter failure is reported through the same path as an
                        // order list failure.
                        onAllOrdersError(result);
                        LogUtils2.logMessage("全部订单筛选项请求失败" + result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "ae5e7053793823cb3f886bb4bb51e07c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "ae5e7053793823cb3f886bb4bb51e07c");
                            return;
                        }
                        onRequestError(t);
                        // The Throwable's string form is appended to the log line after the base
                        // helper has handled it.
                        LogUtils2.logMessage("全部订单筛选项请求错误" + t);
                    }
                })
                .execute();
    }

}
